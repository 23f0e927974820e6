-- Testbench of a Viterbi variation, hybrid architecture: clock and reset, inputs held idle
library ieee;
use ieee.std_logic_1164.all;

entity vit_tb is
end vit_tb;

architecture tb of vit_tb is

--START MEGAWIZARD INSERT CONSTANTS
--END MEGAWIZARD INSERT

--START MEGAWIZARD INSERT INSTANCE
--END MEGAWIZARD INSERT
  port (
--START MEGAWIZARD INSERT PORTS
--END MEGAWIZARD INSERT
    clk, reset, source_rdy, sink_val, sink_sop, sink_eop, tb_type : in std_logic;
    tb_length : in std_logic_vector(vlog_wide downto 1);
    tr_init_state, bm_init_state : in std_logic_vector(constraint_length_m_1 downto 1);
    bm_init_value : in std_logic_vector(bmgwide downto 1);
    rr : in std_logic_vector(rr_size downto 1);
    eras_sym : in std_logic_vector(n_max downto 1);
    source_sop, source_eop, sink_rdy, source_val, decbit : out std_logic;
    bestadd : out std_logic_vector(constraint_length_m_1 downto 1);
    bestmet : out std_logic_vector(bmgwide downto 1);
    normalizations : out std_logic_vector(8 downto 1));
  end component;

  signal clk, reset, sink_val, sop_ben_vit, eop_ben_vit, tb_type, ber_clear : std_logic := '0';
  signal source_rdy : std_logic := '1';
  signal sop_vit_ben, eop_vit_ben, sink_rdy, source_val, decbit : std_logic;
  signal tb_length : std_logic_vector(vlog_wide downto 1) := (others => '0');
  signal tr_init_state, bm_init_state, bestadd : std_logic_vector(constraint_length_m_1 downto 1) := (others => '0');
  signal bm_init_value, bestmet : std_logic_vector(bmgwide downto 1) := (others => '0');
  signal rr : std_logic_vector(rr_size downto 1) := (others => '0');
  signal eras_sym : std_logic_vector(n_max downto 1) := (others => '0');
  signal sel_code : std_logic_vector(sel_code_size downto 1) := (others => '0');
  signal state_node_sync : std_logic_vector(log2_n_max downto 1) := (others => '0');
  signal numerr : std_logic_vector(numerr_size downto 1);
  signal normalizations : std_logic_vector(8 downto 1);

begin

  clk <= not clk after 5 ns when now < 10 us else '0';
  reset <= '1', '0' after 20 ns;

--START MEGAWIZARD INSERT WRAPPER
--END MEGAWIZARD INSERT
  port map (
--START MEGAWIZARD INSERT MAP
--END MEGAWIZARD INSERT
    clk => clk, reset => reset, source_rdy => source_rdy, sink_val => sink_val,
    sink_sop => sop_ben_vit, sink_eop => eop_ben_vit, tb_type => tb_type, tb_length => tb_length,
    tr_init_state => tr_init_state, bm_init_state => bm_init_state, bm_init_value => bm_init_value,
    rr => rr, eras_sym => eras_sym, source_sop => sop_vit_ben, source_eop => eop_vit_ben,
    sink_rdy => sink_rdy, source_val => source_val, decbit => decbit,
    bestadd => bestadd, bestmet => bestmet, normalizations => normalizations);

end tb;
