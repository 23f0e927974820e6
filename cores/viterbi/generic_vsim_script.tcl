# Simulates a Viterbi variation in ModelSim: do <variation>_vsim_script.tcl
#START MEGAWIZARD INSERT VARIABLES
#END MEGAWIZARD INSERT
cd $megacore_wrapper_dir
vlib work
vlib viterbi
foreach f [glob -nocomplain $megacore_lib_dir/*.vhd] { vcom -93 -work viterbi $f }
if { $hdl_language == "verilog" } { vlog $design_name.v } else { vcom -93 $design_name.vhd }
vcom -93 ${design_name}_testbench.vhd
vsim work.vit_tb
run -all
