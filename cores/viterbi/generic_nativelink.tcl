# NativeLink simulation settings of a Viterbi variation: source this in the host tool's project
#START MEGAWIZARD INSERT VARIABLES
#END MEGAWIZARD INSERT
set tb vit_tb
set_global_assignment -name EDA_SIMULATION_TOOL "ModelSim (VHDL)"
set_global_assignment -name EDA_TEST_BENCH_ENABLE_STATUS TEST_BENCH_MODE -section_id eda_simulation
set_global_assignment -name EDA_NATIVELINK_SIMULATION_TEST_BENCH $tb -section_id eda_simulation
set_global_assignment -name EDA_TEST_BENCH_NAME $tb -section_id eda_simulation
set_global_assignment -name EDA_TEST_BENCH_MODULE_NAME $tb -section_id $tb
set_global_assignment -name EDA_TEST_BENCH_FILE $megacore_wrapper_dir/${design_name}_testbench.vhd -section_id $tb
