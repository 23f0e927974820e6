# Stand-in for the DDR SDRAM core's timing check after compilation, which the wizard copies into
# the project as verify_timing_for_<wrapper>.tcl. Without a fitter there are no placed delays to
# check, so it prints the estimate made before compilation for each variation of the project.
foreach summary [glob -nocomplain *_pre_compile_ddr_timing_summary.txt] {
    set f [open $summary]
    puts "Info: $summary\n[read $f]"
    close $f
}
