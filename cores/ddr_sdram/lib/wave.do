# Waves of the example design's simulation: every signal of the testbench
add wave -r /*
