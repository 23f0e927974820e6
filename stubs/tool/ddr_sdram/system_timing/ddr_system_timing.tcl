# Stand-in for the DDR SDRAM core's system timing analysis before compilation. The script that
# TimingParser writes sets the array ddr_timing_args and sources this one. From the clock and the
# memory's and board's timings it works out the slack of the write, read capture and
# resynchronization transfers and the resynchronization clock (or takes the one chosen by hand),
# and prints them in the lines TimingParser reads: KEY "value", REPORT<tab>transfer<tab>setup
# <tab>hold<tab>ps, REPORT<tab>figure<tab>value<tab>unit, STORESETTING key "value". A run that is
# not silent also writes the report to <wrapper>_pre_compile_ddr_timing_summary.txt.
array set a [array get ddr_timing_args]
set tck [expr {round(1e6 / $a(clock_freq_in_mhz))}]
set quarter [expr {$tck / 4}]
set skew $a(board_tSKEW_data_group)
set trip [expr {$a(board_tPD_clock_trace_NOM) + $a(board_tPD_dqs_trace_total_NOM)}]

# The resynchronization edge, in quarter cycles: by hand, or the one nearest the middle of the
# cycle for which captured read data is valid, from trip + tAC to trip - tAC + tCK
set phases {clk,rising 0 write_clk,falling 1 clk,falling 2 write_clk,rising 3}
if {$a(override_resynch)} {
    set key $a(resynch_clock),$a(resynch_edge)
    set edge [expr {4 * $a(resynch_cycle) + ([dict exists $phases $key] ? [dict get $phases $key] : $a(resynch_clock_phase) / 90)}]
} else {
    set edge [expr {round(($trip + $tck / 2.0) / $quarter)}]
}
set cycle [expr {$edge / 4}]
set phase [expr {90 * ($edge % 4)}]
lassign [split [lindex [dict keys $phases] [expr {$edge % 4}]] ,] clock level
set at [expr {$edge * $quarter}]

set rows [list "Write data" [expr {$quarter - $a(memory_tDS) - $skew}] [expr {$quarter - $a(memory_tDH) - $skew}] \
              "Read capture" [expr {$quarter - $a(memory_tDQSQ) - $skew}] [expr {$quarter - $a(memory_tQHS) - $skew}] \
              Resynchronization [expr {$at - $trip - $a(memory_tAC)}] [expr {$trip - $a(memory_tAC) + $tck - $at}]]
set cl [string map {. ""} [string trimright $a(cas_latency) 0]]
set fmax $a(memory_fmax_at_cl$cl)

set report {}
foreach {name setup hold} $rows {
    lappend report "REPORT\t$name\t$setup\t$hold\tps"
    if {$setup < 0 || $hold < 0} {
        puts "MESSAGE \"WARNING: $name misses its setup or hold time at $a(clock_freq_in_mhz) MHz\""
    }
}
lappend report "REPORT\tClock period\t$tck\tps" "REPORT\tRound trip delay\t$trip\tps" \
    "REPORT\tMemory fmax at CAS latency $a(cas_latency)\t$fmax\tMHz"
if {$a(clock_freq_in_mhz) > $fmax} {
    puts "MESSAGE \"CRITWARNING: The memory runs at $fmax MHz at most with CAS latency $a(cas_latency)\""
}
puts [join $report \n]
foreach {key value} [list gRESYNCH_CYCLE $cycle gRESYNCH_EDGE $level gCONNECT_RESYNCH_CLK_TO $clock \
                         gINTER_RESYNCH 0 resync_phase $phase capture_phase $phase gPOSTAMBLE_CYCLE $cycle \
                         gPOSTAMBLE_EDGE $level gCONNECT_POSTAMBLE_CLK_TO $clock gINTER_POSTAMBLE 0 postamble_phase $phase] {
    puts "$key \"$value\""
}
puts "STORESETTING chosen_resynch_phase \"$phase\""
puts "STORESETTING chosen_capture_phase \"$phase\""

if {!$a(silent_mode)} {
    set f [open [file join $a(output_directory) $a(wrapper_name)_pre_compile_ddr_timing_summary.txt] w]
    puts $f [join $report \n]
    close $f
}
