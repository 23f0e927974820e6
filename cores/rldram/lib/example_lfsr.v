// Pseudo-random data of the example driver: a 16-bit Fibonacci LFSR (x^16 + x^14 + x^13 + x^11 + 1)
// that steps while enable is high and restarts from its seed at reset.
module example_lfsr (clk, reset_n, enable, data);
	parameter SEED = 16'hace1;
	input clk, reset_n, enable;
	output reg [15:0] data;
	always @(posedge clk or negedge reset_n)
		if (!reset_n) data <= SEED;
		else if (enable) data <= {data[14:0], data[15] ^ data[13] ^ data[12] ^ data[10]};
endmodule
