# Stand-in for the RLDRAM II core's constraints generator, sourced in the project directory after
# user_assignment_file (the <wrapper>_rldramii_settings.txt the worker wrote) and
# constraints_out_file are set. It writes $constraints_out_file, the pin assignments of the
# variation, from the name=value lines of $user_assignment_file: the QK clock of byte group n goes
# to the n-th location of byte_Groups, and the memory pins get their loads.
set f [open $user_assignment_file]
foreach line [split [read $f] \n] {
    if {[set i [string first = $line]] > 0} {
        set s([string range $line 0 [expr {$i - 1}]]) [string range $line [expr {$i + 1}] end]
    }
}
close $f
set p $s(ddr_pin_prefix)
set out [open $constraints_out_file w]
if {$s(byte_Groups) ne "none"} {
    set n 0
    foreach location $s(byte_Groups) {
        puts $out "set_location_assignment $location -to ${p}qk\[$n\]"
        incr n
    }
}
set dq [expr {$s(type) eq "sio" ? {d q} : {dq}}]
foreach {load pins} [list $s(pf_pin_load_on_dq) $dq $s(pf_pin_load_on_cmd) {a_ ba_ cs_n_ we_n_ ref_n_} $s(pf_pin_load_on_clk) {clk}] {
    foreach pin $pins {
        puts $out "set_instance_assignment -name OUTPUT_PIN_LOAD $load -to $p$pin*"
    }
}
close $out
puts "Info: wrote $constraints_out_file"
