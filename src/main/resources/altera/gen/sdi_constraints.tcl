# Body of <core>_constraints.tcl: in each timing constraints file of the variation, <core>_*.sdc,
# a line that sets one of the clock pin names above is rewritten with the name set above; the
# other lines stay as they are.
foreach sdc_file [glob -nocomplain ${sdc_file_prefix}*.sdc] {
	set in [open $sdc_file]
	set lines [split [string trimright [read $in] \n] \n]
	close $in
	set fp [open $sdc_file w]
	foreach line $lines {
		##TAG:CODE_REPLACEMENT;
	}
	close $fp
}
