// QDRII SRAM simulation model: bursts of two words. A write takes a and the first word of d at
// the rising edge of k, the second word at the rising edge of kn; a read command at the rising
// edge of k puts its words on q at the next edges of kn and k. cq and cqn echo k and kn.
module qdrii_model (d, q, a, rpsn, wpsn, bwsn, k, kn, cq, cqn);
	parameter DATA_WIDTH = 18, ADDR_WIDTH = 20, BE_WIDTH = 2;
	input [DATA_WIDTH-1:0] d;
	output reg [DATA_WIDTH-1:0] q;
	input [ADDR_WIDTH-1:0] a;
	input [BE_WIDTH-1:0] bwsn;
	input rpsn, wpsn, k, kn;
	output cq, cqn;
	assign cq = k;
	assign cqn = kn;
	reg [DATA_WIDTH-1:0] mem [0:(2 << ADDR_WIDTH) - 1];
	reg [ADDR_WIDTH-1:0] waddr, raddr;
	reg write = 0, read = 0;
	always @(posedge k) begin
		if (!wpsn) mem[{a, 1'b0}] <= d;
		if (read) q <= mem[{raddr, 1'b1}];
		write <= !wpsn;
		waddr <= a;
		read <= !rpsn;
		raddr <= a;
	end
	always @(posedge kn) begin
		if (write) mem[{waddr, 1'b1}] <= d;
		if (read) q <= mem[{raddr, 1'b0}];
	end
endmodule
