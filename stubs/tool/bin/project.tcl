# Stand-in for the host tool's project package (::quartus::project), loaded by the quartus_sh and
# quartus_map stand-ins: the project commands the generated scripts use, keeping a project's
# assignments as the lines of <revision>.qsf.
package provide ::quartus::project 1.0
fconfigure stdout -buffering line

set qsf_file ""
set qsf_lines {}

# The options of an assignment: -name, -section_id, -to, -remove; the other argument is the value
proc qsf_args {arglist} {
    set a [dict create name "" section "" to "" remove 0 value ""]
    for {set i 0} {$i < [llength $arglist]} {incr i} {
        switch -- [lindex $arglist $i] {
            -name       { dict set a name [lindex $arglist [incr i]] }
            -section_id { dict set a section [lindex $arglist [incr i]] }
            -to         { dict set a to [lindex $arglist [incr i]] }
            -remove     { dict set a remove 1 }
            default     { dict set a value [lindex $arglist $i] }
        }
    }
    return $a
}

# The assignment on a .qsf line, or "" for other lines
proc qsf_parse {line} {
    if {[catch {lindex $line 0} cmd] || $cmd ni {set_global_assignment set_instance_assignment}} { return "" }
    return [qsf_args [lrange $line 1 end]]
}

# Whether a line holds assignment a: the same name, section and target, and for *_FILE assignments,
# which may be given many times, the same value unless a has none
proc qsf_match {line a} {
    set b [qsf_parse $line]
    if {$b eq "" || ![string equal -nocase [dict get $a name] [dict get $b name]]
        || [dict get $a section] ne [dict get $b section] || [dict get $a to] ne [dict get $b to]} { return 0 }
    return [expr {![string match -nocase *_FILE [dict get $a name]] || [dict get $a value] eq ""
                  || [dict get $a value] eq [dict get $b value]}]
}

# The .qsf file of "[-revision rev] name" in either order
proc qsf_path {arglist} {
    set name ""
    set revision ""
    for {set i 0} {$i < [llength $arglist]} {incr i} {
        set arg [lindex $arglist $i]
        if {$arg eq "-revision"} {
            set revision [lindex $arglist [incr i]]
        } elseif {![string match -* $arg]} {
            set name $arg
        }
    }
    if {$revision eq ""} { set revision $name }
    return [file normalize $revision.qsf]
}

proc project_open {args} {
    set path [qsf_path $args]
    if {![file exists $path]} { error "Project [file rootname [file tail $path]] does not exist" }
    set f [open $path]
    set ::qsf_lines [split [string trimright [read $f] \n] \n]
    close $f
    set ::qsf_file $path
}

proc project_new {args} {
    set ::qsf_file [qsf_path $args]
    set ::qsf_lines {}
    export_assignments
}

proc get_project_revisions {name} {
    if {![file exists $name.qsf]} { error "Project $name does not exist" }
    return [list $name]
}

proc set_global_assignment {args} { qsf_set set_global_assignment $args }
proc set_instance_assignment {args} { qsf_set set_instance_assignment $args }

# Replaces the lines of the assignment with one "<cmd> -name <name> <value> [-to <target>]" line
proc qsf_set {cmd arglist} {
    if {$::qsf_file eq ""} { error "No project is open" }
    set a [qsf_args $arglist]
    set lines {}
    foreach line $::qsf_lines {
        if {![qsf_match $line $a]} { lappend lines $line }
    }
    if {![dict get $a remove]} {
        set line "$cmd -name [dict get $a name] \"[string map {\\ \\\\ \" \\\"} [dict get $a value]]\""
        if {[dict get $a to] ne ""} { append line " -to [dict get $a to]" }
        if {[dict get $a section] ne ""} { append line " -section_id [dict get $a section]" }
        lappend lines $line
    }
    set ::qsf_lines $lines
}

proc get_global_assignment {args} {
    if {$::qsf_file eq ""} { error "No project is open" }
    set a [qsf_args $args]
    set value ""
    foreach line $::qsf_lines {
        if {[qsf_match $line $a]} { set value [dict get [qsf_parse $line] value] }
    }
    return $value
}

proc export_assignments {} {
    if {$::qsf_file eq ""} { error "No project is open" }
    set f [open $::qsf_file w]
    puts $f [join $::qsf_lines \n]
    close $f
}

proc project_close {} {
    export_assignments
    set ::qsf_file ""
}
