# Stand-in for the QDRII core's constraints generator, sourced in the project directory after
# user_assignment_file (the <wrapper>_qdr_settings.txt the worker wrote) and constraints_out_file
# are set. It writes $constraints_out_file, the pin assignments of the variation, from the
# name=value lines of $user_assignment_file: the capture clock of byte group n goes to the n-th
# location of byte_Groups, and the memory pins get their loads.
set f [open $user_assignment_file]
foreach line [split [read $f] \n] {
    if {[set i [string first = $line]] > 0} {
        set s([string range $line 0 [expr {$i - 1}]]) [string range $line [expr {$i + 1}] end]
    }
}
close $f
set p $s(qdrii_pin_prefix)
set out [open $constraints_out_file w]
if {$s(byte_Groups) ni {none unsupported_mode}} {
    set n 0
    foreach location $s(byte_Groups) {
        set suffix [expr {$s(num_chips_wide) == 1 ? "" : "_$n"}]
        puts $out "set_location_assignment $location -to ${p}cq$suffix"
        incr n
    }
}
foreach {load pins} [list $s(pf_pin_load_on_dq) {d q} $s(pf_pin_load_on_cmd) {a bwsn rpsn wpsn} $s(pf_pin_load_on_clk) {k}] {
    foreach pin $pins {
        puts $out "set_instance_assignment -name OUTPUT_PIN_LOAD $load -to $p$pin*"
    }
}
close $out
puts "Info: wrote $constraints_out_file"
