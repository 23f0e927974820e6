# Stand-in for the host tool's IP migration script, which the family-migration worker runs as
#   quartus_sh -t ip_migrate.tcl <ip name> "<ip user name> v<version>" <ip folder> <map file>
#              <design file> <silent 0|1> "<name>=<value>;..."
# It rewrites the design file (Verilog or VHDL): its ports stay, and its body instantiates the
# target IP <ip name> with, as parameters, the variation's values under the names the map file
# gives (lines "<variation parameter>=<target IP parameter>"; "#" starts a comment). Into
# ip_migrate_out.txt beside the design file it writes a "USER_WARNING:" line for each parameter the
# map does not carry, or an "ERROR" line and exit code 1 when the IP folder or the map is missing
# or the design file declares no ports.
lassign $argv ip_name ip_user_name ip_dir map_file design silent params
set out [open [file join [file dirname $design] ip_migrate_out.txt] w]
proc fail {message} {
    puts $::out "ERROR: $message"
    close $::out
    exit 1
}
if {![file isdirectory $ip_dir]} { fail "$ip_user_name is not installed at $ip_dir" }
if {![file readable $map_file]} { fail "the parameter map $map_file cannot be read" }
set map [dict create]
set f [open $map_file]
foreach line [split [read $f] \n] {
    if {[regexp {^([^#=][^=]*)=(.+)$} [string trim $line] -> from to]} { dict set map [string trim $from] [string trim $to] }
}
close $f

set generics {}
foreach pair [split $params ";"] {
    if {![regexp {^([^=]+)=(.*)$} $pair -> name value]} continue
    if {[dict exists $map $name]} {
        if {![regexp {^-?[0-9]+$} $value]} { set value "\"$value\"" }
        lappend generics [list [dict get $map $name] $value]
    } else {
        puts $out "USER_WARNING: $name = \"$value\" has no counterpart in $ip_user_name; it is not carried over."
    }
}

# The design file's lines up to its last port declaration (Verilog) or its entity's end (VHDL)
set f [open $design]
set lines [split [read $f] \n]
close $f
set vhdl [string equal -nocase [file extension $design] .vhd]
set ports {}
set last -1
for {set i 0} {$i < [llength $lines]} {incr i} {
    set line [lindex $lines $i]
    if {$vhdl} {
        regexp -nocase {^\s*ENTITY\s+(\w+)\s+IS} $line -> entity
        if {[regexp -nocase {^\s*(\w+)\s*:\s*(IN|OUT|INOUT)\s} $line -> port]} { lappend ports $port }
        if {[regexp -nocase {^\s*END\M} $line]} { set last $i; break }
    } elseif {[regexp {^\s*(input|output|inout)\M} $line] && [regexp {(\w+)\s*;} $line -> port]} {
        lappend ports $port
        set last $i
    }
}
if {$last < 0} { fail "$design declares no ports" }

set f [open $design w]
puts $f [join [lrange $lines 0 $last] \n]\n
set assign [expr {$vhdl ? "%s => %s" : ".%s (%s)"}]
set generic_list {}
foreach g $generics { lappend generic_list "\t\t[format $assign {*}$g]" }
set port_list {}
foreach p $ports { lappend port_list "\t\t[format $assign $p $p]" }
if {$vhdl} {
    puts $f "ARCHITECTURE SYN OF $entity IS\nBEGIN\n\t${ip_name}_inst : ENTITY work.$ip_name"
    puts $f "\tGENERIC MAP (\n[join $generic_list ,\n]\n\t)\n\tPORT MAP (\n[join $port_list ,\n]\n\t);\nEND SYN;"
} else {
    puts $f "\t$ip_name #(\n[join $generic_list ,\n]\n\t) ${ip_name}_inst (\n[join $port_list ,\n]);\n\nendmodule"
}
close $f
close $out
if {!$silent} { puts "Info: $design migrated to $ip_user_name" }
