/*
 * Holds the user-visible text and short identifier strings for a four-page SDI configuration
 * wizard (protocol, clocking, receiver/transmitter and transceiver options), plus status messages.
 * Each constant wraps one string, and toString hands that string back, so a constant can be used
 * directly wherever text is expected. Constants ending in _LABEL or _TEXT hold display wording;
 * those ending in _PARAM hold short lowercase parameter names; those ending in _VALUE hold the
 * value that goes with one choice of a parameter. Callers need only the package, since the type is
 * package-private.
 */
package com.torrazo.megawizard.sdi;

/**
 * Declaration order fixes ordinal() and the order of values(), so inserting or moving a constant
 * renumbers every later one.
 */
enum SdiEnum {
  // protocol options page
    PAGE1_HEADING("Protocol Options"),
    PAGE1_GROUP1_LABEL("Device Selection"),
    DEVICE_FAMILY_LABEL("Currently selected device family"),
    /**
     * The lowercase parameter names are compared as exact strings, so changing the spelling of any
     * _PARAM or _VALUE text changes the identifier itself, not just what the user reads.
     */
    DEVICE_FAMILY_PARAM("devicefamily"),
    PAGE1_GROUP2_LABEL("Video Standard"),
    VIDEO_LABEL1("SD-SDI (270Mbps)"),
    VIDEO_LABEL1_PARAM("sdparam"),
    VIDEO_LABEL2("HD-SDI (Supports 1.485 Gbps and 1.4835 Gbps)"),
    VIDEO_LABEL2_PARAM("hdparam"),
    VIDEO_LABEL3("HD-SDI 3G"),
    VIDEO_LABEL3_PARAM("threegparam"),
    VIDEO_LABEL4("HD-SDI dual-link"),
    VIDEO_LABEL4_PARAM("dlparam"),
    VIDEO_LABEL5("Triple standard"),
    VIDEO_LABEL5_PARAM("mrparam"),
    VIDEO_LABEL6("Dual standard"),
    VIDEO_LABEL6_PARAM("dsparam"),
    /**
     * VIDEO_PARAM ("standard") takes one of the five _VALUE codes below, SD, HD, 3G, DL or MR, one
     * for each of VIDEO_LABEL1 to VIDEO_LABEL5 in the same order.
     */
    VIDEO_PARAM("standard"),
    VIDEO_LABEL1_VALUE("SD"),
    VIDEO_LABEL2_VALUE("HD"),
    VIDEO_LABEL3_VALUE("3G"),
    VIDEO_LABEL4_VALUE("DL"),
    VIDEO_LABEL5_VALUE("MR"),
    PAGE1_GROUP5_LABEL("Interface Settings"),
    DIRECTION_LABEL1("Bidirectional"),
    DIRECTION_LABEL1_VALUE("duplex"),
    DIRECTION_LABEL2("Receiver"), 
    DIRECTION_LABEL2_VALUE("rx"),
    DIRECTION_LABEL3("Transmitter"),
    DIRECTION_LABEL3_VALUE("tx"),
    /**
     * DIRECTION_PARAM is declared after its three choices; its possible values are "duplex", "rx"
     * and "tx" from the DIRECTION_LABELn_VALUE constants above.
     */
    DIRECTION_PARAM("direction"),
    // clocking options page
    PAGE2_HEADING("Clocking Options"),
    PAGE2_GROUP1_LABEL("Transmitter Clocking Options"),
    TX_CLOCK_LABEL1("Use 27 MHz reference clock and include oversampler PLL"), 
    /**
     * The transmitter and receiver clock choices reuse the same value strings ("inc_pll",
     * "no_pll"), so toString alone cannot tell them apart. Compare the constants themselves, or
     * pair the value with TX_CLOCK_PARAM or RX_CLOCK_PARAM.
     */
    TX_CLOCK_LABEL1_VALUE("inc_pll"), 
    TX_CLOCK_LABEL2("Use external reference clock"), 
    TX_CLOCK_LABEL2_VALUE("no_pll"), 
    TX_CLOCK_PARAM("tx_clk_option"),
    PAGE2_GROUP2_LABEL("Receiver Clocking Options"),
    RX_CLOCK_LABEL1("Use 27 MHz reference clock and include oversampler PLL"),
    RX_CLOCK_LABEL1_VALUE("inc_pll"),
    RX_CLOCK_LABEL2("Use external reference clock"),
    RX_CLOCK_LABEL2_VALUE("no_pll"),
    /**
     * The receiver parameter name is "rx_clk_options", with a trailing s, while the transmitter
     * one is "tx_clk_option"; the two names are not symmetric.
     */
    RX_CLOCK_PARAM("rx_clk_options"),
    PAGE2_GROUP3_LABEL("Reference Clock Performance"),
    /**
     * The two literals are joined at compile time into one string. The <br> tag only acts as a
     * line break where the text is shown as HTML; anywhere else it appears literally.
     */
    REFERENCE_CLOCK_TEXT("When using an external reference clock, it must meet the<br>" +
			 "performance detailed in supplied SDI MegaCore function user guide."),
    // Receiver/Transmitter Options page
    PAGE3_HEADING("Receiver/Transmitter Options"),
    PAGE3_GROUP1_LABEL("Receiver Options"),
    CRC_LABEL("CRC error output"),
    /**
     * Receiver and transmitter options such as this one have a label and a parameter name but no
     * _VALUE constants.
     */
    CRC_PARAM("crc_flag"),
    SDI_SYNCH_LABEL("SDI synchronization output"),
    SDI_SYNCH_PARAM("fvh_flag"),
    PAGE3_GROUP2_LABEL("Transmitter Options"),
    TEST_PATTERN_LABEL("Include SDI colorbar generator"),
    TEST_PATTERN_PARAM("test_pattern"),
    OVERSAMPLE_LABEL("Two times oversample mode (HD transmit only)"),
    OVERSAMPLE_PARAM("os_mode"),
    // Transceiver Options page
    PAGE4_HEADING("Transceiver Options"),
    PAGE4_GROUP1_LABEL("Transceiver and Protocol"),
    TRANSCEIVER_LABEL1("Generate transceiver and protocol blocks"),
    TRANSCEIVER_LABEL1_VALUE("tcvr_protocol"),
    TRANSCEIVER_LABEL2("Generate transceiver only"),
    TRANSCEIVER_LABEL2_VALUE("tcvr"),
    TRANSCEIVER_LABEL3("Generate protocol block only"),
    TRANSCEIVER_LABEL3_VALUE("protocol"),
    /**
     * TRANSCEIVER_PARAM chooses between "tcvr_protocol", "tcvr" and "protocol", which are the
     * values of TRANSCEIVER_LABEL1 to TRANSCEIVER_LABEL3.
     */
    TRANSCEIVER_PARAM("tcvr_protocol_select"),
    PAGE4_GROUP2_LABEL("Transceiver Type"),
    SOFT_LOGIC_LABEL("Use soft logic for transceiver"),
    SOFT_LOGIC_PARAM("enable_soft_serdes"),
    PAGE4_GROUP4_LABEL("Transceiver Settings"),
    PLL_RECONFIG_LABEL("Use PLL reconfiguration for transceiver dynamic reconfiguration"),
    PLL_RECONFIG_PARAM("enable_pll_reconfig"),
    TX_CLK_LABEL("Enable TX PLL select for 1/1.000 and 1/1.001 data rate reconfiguration"),
    TX_CLK_PARAM("enable_tx_clk_mux"), 
    PAGE4_GROUP3_LABEL("Device Behavior for Multiple Transceivers"),
    /**
     * Each BEHAVIOR constant holds one line of a longer paragraph, numbered TEXT1, TEXT2 and so on
     * within a device family. Sentences run across constants, so changing one line can break the
     * wording of the next.
     */
    BEHAVIOR_SIGX_TEXT1("In Stratix GX devices, the transmitters in a quad share a common reference"),
    BEHAVIOR_SIGX_TEXT2("clock, which prevents them from operating independently."),
    BEHAVIOR_SIGX_TEXT3("Receivers in a quad share a common training clock, but have independent"),
    BEHAVIOR_SIGX_TEXT4("receiver PLLs. Because the same training clock is used for SD and HD SDI,"),
    BEHAVIOR_SIGX_TEXT5("receivers can accommodate the different standards within a single quad."),
    BEHAVIOR_SIIGX_TEXT1("Stratix II GX devices have two transmit PLLs per quad allowing each"),
    BEHAVIOR_SIIGX_TEXT2("transmitter to run at one of two independent rates."),
    BEHAVIOR_SIIGX_TEXT3("Receivers in a quad share a common training clock, but have independent"),
    BEHAVIOR_SIIGX_TEXT4("receiver PLLs. Because the same training clock is used for SD and HD SDI,"),
    BEHAVIOR_SIIGX_TEXT5("receivers can accommodate the different standards within a single quad."),
    /**
     * These first lines end mid-sentence with "allowing each". The continuation that matches them
     * is the shared BEHAVIOR_V_TEXT2 to BEHAVIOR_V_TEXT6 block below. BEHAVIOR_SV_TEXT2,
     * BEHAVIOR_AVGZ_TEXT2 and BEHAVIOR_CV_TEXT2 are separate feature notes, not continuations.
     */
    BEHAVIOR_SV_TEXT1("Stratix V devices have two transmit PLLs per transceiver block allowing each"),
    BEHAVIOR_AVGZ_TEXT1("Arria V GZ devices have two transmit PLLs per transceiver block allowing each"),
    BEHAVIOR_SV_TEXT2("Duplex mode does not support TX CLK MUX feature yet"),
    BEHAVIOR_AVGZ_TEXT2("Duplex mode does not support TX CLK MUX feature yet"),
    BEHAVIOR_AV_TEXT1("Arria V devices have two transmit PLLs per transceiver block allowing each"),
    BEHAVIOR_CV_TEXT1("Cyclone V devices have two transmit PLLs per transceiver block allowing each"),
    BEHAVIOR_V_TEXT2("transmitter to run at one of two independent rates."),
    BEHAVIOR_V_TEXT3("Receivers in a transceiver block share a common training clock, but have "),
    BEHAVIOR_V_TEXT4("independent receiver PLLs. Because the same training clock is used for SD and "),
    BEHAVIOR_V_TEXT5("HD SDI,receivers can accommodate the different standards within a single "),
    BEHAVIOR_V_TEXT6("transceiver block."),
    BEHAVIOR_CV_TEXT2("TX CLK MUX feature is not supported."),
    BEHAVIOR_SIV_TEXT1("Stratix IV devices have two transmit PLLs per quad allowing each"),
    BEHAVIOR_SIV_TEXT2("transmitter to run at one of two independent rates."),
    BEHAVIOR_SIV_TEXT3("Receivers in a quad share a common training clock, but have independent"),
    BEHAVIOR_SIV_TEXT4("receiver PLLs. Because the same training clock is used for SD and HD SDI,"),
    BEHAVIOR_SIV_TEXT5("receivers can accommodate the different standards within a single quad."),
    /**
     * Only the first line exists for these four families. The rest of the sentence is not in these
     * constants, and matching wording appears in BEHAVIOR_SIV_TEXT2 to BEHAVIOR_SIV_TEXT5.
     */
    BEHAVIOR_HCIV_TEXT1("HardCopy IV devices have two transmit PLLs per quad allowing each"),
    BEHAVIOR_AGX_TEXT1("Arria GX devices have two transmit PLLs per quad allowing each"),
    BEHAVIOR_ARRIAII_TEXT1("Arria II GX devices have two transmit PLLs per quad allowing each"),
    BEHAVIOR_ARRIAIIGZ_TEXT1("Arria II GZ devices have two transmit PLLs per quad allowing each"),
    /**
     * This seven-line paragraph describes several device sizes in one block, so its lines are not
     * interchangeable with the quad-based paragraphs above.
     */
    BEHAVIOR_STINGRAY_TEXT1("Cyclone IV GX EP4CGX30CF23,50,75,110,150 have 3MPLLs per quad. 30CF23,"),
    BEHAVIOR_STINGRAY_TEXT2("50,75 have local clock divider allowing 1MPLL driving all the receiver channels."),
    BEHAVIOR_STINGRAY_TEXT3("Channel reconfiguration is supported in these devices. The other 2MPLLs"),
    BEHAVIOR_STINGRAY_TEXT4("allow each transmitter to run at one of two independent rates. 110,150 have"),
    BEHAVIOR_STINGRAY_TEXT5("no local clock divider, which prevents them from operating independently."),
    BEHAVIOR_STINGRAY_TEXT6("2MPLLs for receiver channel independently and 1MPLL shared among the"),
    BEHAVIOR_STINGRAY_TEXT7("transmitter channels. PLL reconfiguration is the only option for 110,150."),
    // Messages
	MSG_HD_SUPPORT("HD-SDI only supported by transceiver based device families"),
	MSG_SOFT_LOGIC("Soft logic transceiver is only available for SD-SDI"),
	MSG_OUTPUT_OPTIONS("Receiver Options only available for HD-SDI and multistandard receivers"),
	MSG_OUTPUT_SV_OPTIONS("Receiver Options only available for HD-SDI receivers"),
	MSG_OUTPUT_AVGZ_OPTIONS("Receiver Options only available for HD-SDI receivers"), 
	MSG_OUTPUT_CV_OPTIONS("Receiver Options only available for HD-SDI receivers"), 
	MSG_CLOCKING_OPTIONS("Clocking Options only available for SD-SDI and multistandard receivers"),
	MSG_3G_SUPPORT("3Gbps SDI is not supported by the Stratix GX family in this release"), 
	MSG_SIII_SUPPORT(""), 
	MSG_CIII_SUPPORT(""), 
	MSG_CIIILS_SUPPORT("SDI Megacore function has preliminary support for Cyclone III LS devices"),
	MSG_CIIIGX_SUPPORT("SDI Megacore function has preliminary support for Cyclone IV GX devices"),
	MSG_SIV_SUPPORT("SDI Megacore function has preliminary support for Stratix IV devices"),
	MSG_SV_SUPPORT("SDI Megacore function has preliminary support for Stratix V devices"), 
	MSG_AVGZ_SUPPORT("SDI Megacore function has preliminary support for Arria V GZ devices"), 
    MSG_AV_SUPPORT("SDI Megacore function has preliminary support for Arria V devices"), 
	MSG_CV_SUPPORT("SDI Megacore function has preliminary support for Cyclone V devices"), 
    MSG_SIV_GXB_SUPPORT("This configuration will require that the selected device has transceivers. See SDI userguide for more information"), 
	MSG_SIIGX_MULTIRATE("This selection requires the use of a transceiver dynamic reconfiguration controller. See SDI userguide for more information"), 
	MSG_SIV_MULTIRATE("This selection requires the use of a transceiver dynamic reconfiguration controller. See SDI userguide for more information"), 
	MSG_SGX_MULTIRATE("Multistandard support for Stratix GX does not support HD-SDI 3G"), 
	MSG_AGX_MULTIRATE("This selection requires the use of a transceiver dynamic reconfiguration controller. See SDI userguide for more information"),
	MSG_ARRIAII_SUPPORT("SDI Megacore function has preliminary support for Arria II GX devices"),
	MSG_ARRIAII_GXB_SUPPORT("This configuration will require that the selected device has transceivers. See SDI userguide for more information"), 
	MSG_ARRIAII_MULTIRATE("This selection requires the use of a transceiver dynamic reconfiguration controller. See SDI userguide for more information"), 
	MSG_STINGRAY_MULTIRATE("Use PLL reconfiguration for transceiver dynamic reconfiguration in EP4CGX110,150"); 
	
	/**
	 * Assigned only in the constructor, so each constant keeps the text given in its declaration
	 * for the life of the program.
	 */
	private String text;
	
	/**
	 * Enum constructors run once per constant when the enum class initializes; code cannot create
	 * further instances.
	 */
	private SdiEnum(String text) {
		this.text = text;
	}
	
	/**
	 * Returns the wrapped text rather than the constant's identifier, so VIDEO_PARAM prints as
	 * "standard". name() still returns "VIDEO_PARAM", and valueOf looks constants up by that name,
	 * not by this text.
	 */
	public String toString() {
		return this.text;
	}
		
}
