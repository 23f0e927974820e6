# Simulation script of a DDR SDRAM controller variation, run from testbench/modelsim in the
# project: compiles the variation's design files, the example design and its testbench, then
# simulates the testbench. The wizard fills in the variables.
#>>>>> START MEGAWIZARD INSERT VARIABLES
#>>>>> END MEGAWIZARD INSERT
if {$language eq "VHDL"} { set compile vcom; set ext vhd } else { set compile vlog; set ext v }
vlib work
foreach file [list ${wrapper_name}_auk_ddr_dqs_group ${wrapper_name}_auk_ddr_clk_gen ${wrapper_name}_auk_ddr_datapath \
                  ${wrapper_name}_auk_ddr_sdram $wrapper_name $toplevel_name testbench/$testbench_name] {
    $compile ../../$file.$ext
}
vsim $testbench_name
do wave.do
run -all
