# Stand-in for the DDR SDRAM core's constraints generator, sourced in the project directory after
# user_assignment_file (the <wrapper>_ddr_settings.txt the wizard wrote) and constraints_out_file
# are set. It writes the constraints script: the I/O standard and loads of the memory pins, each
# DQS pin on the byte group it is placed on (byte_groups, in DQS order) and each DQ pin in the
# group of its DQS pin.
set f [open $user_assignment_file]
foreach line [split [read $f] \n] {
    if {[regexp {^([^=/]+?)\s*=\s*(.*)$} $line -> key value]} { set s($key) $value }
}
close $f
set p $s(ddr_pin_prefix)
set standard [expr {$s(mem_type) eq "ddr2_sdram" ? "SSTL-18 CLASS I" : "SSTL-2 CLASS II"}]

set out [open $constraints_out_file w]
puts $out "# Constraints of $s(wrapper_name): $s(memory_width) DQ pins in byte groups of $s(mem_dq_per_dqs)\
           on $s(device)$s(package), from $user_assignment_file"
foreach pins [list "${p}dq\[*\] ${p}dqs\[*\] ${p}dm\[*\]" "${p}a\[*\] ${p}ba\[*\] ${p}cs_n\[*\] ${p}cke\[*\] ${p}ras_n ${p}cas_n ${p}we_n" \
                  "$s(clock_pos_pin_name) $s(clock_neg_pin_name)"] load {dq cmd clk} {
    foreach pin $pins {
        puts $out "set_instance_assignment -name IO_STANDARD \"$standard\" -to $pin"
        puts $out "set_instance_assignment -name OUTPUT_PIN_LOAD $s(pf_pin_load_on_$load) -to $pin"
    }
}
set dq 0
set groups [regexp -all -inline {\S+} $s(byte_groups)]
for {set g 0} {$g < $s(memory_width) / $s(mem_dq_per_dqs)} {incr g} {
    puts $out "set_location_assignment [lindex $groups $g] -to ${p}dqs\[$g\]"
    for {set i 0} {$i < $s(mem_dq_per_dqs)} {incr i; incr dq} {
        puts $out "set_instance_assignment -name DQ_GROUP $s(mem_dq_per_dqs) -from ${p}dqs\[$g\] -to ${p}dq\[$dq\]"
    }
}
close $out
puts "Info: wrote $constraints_out_file for the byte groups $s(byte_groups)"
