/*
 * Holds references to the main window's components so that separate pieces of code can reach the
 * same instances. It has one private field per component with a matching getter and setter and no
 * other logic. Nothing is created here: every field stays null until its setter is called, so
 * callers must set a component before they fetch it. Setters do no checks and replace any earlier
 * value.
 */
package brasanex.shut.upgrade.gui;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class GuiObjects {
	private MesCompareTable table;

	private SpecialBar progressBar;

	private FileChooser chooser;

	private PanelRadio panelRadio;

	private PanelNMC panelNMC;

	private JPanel barPanel;

	private JLabel timerLabel;

	/**
	 * The text table is held apart from its scroll pane; setting one does not set the other.
	 */
	private TextTable area;

	private JScrollPane scrollArea;

	private JSplitPane split;

	/**
	 * All five buttons are FixButtonEx, so each one can rebuild its label and tooltip through
	 * languageChanged.
	 */
	private FixButtonEx btUpsMes;

	private FixButtonEx btUpgrade;

	private FixButtonEx btClear;

	private FixButtonEx btClose;
	
	private FixButtonEx btTest;
	
	private JComboBox langCombo;

	/**
	 * Leaves all fields null.
	 */
	public GuiObjects() {
	}

	public TextTable getArea() {
		return area;
	}

	public void setArea(TextTable area) {
		this.area = area;
	}

	public FixButtonEx getBtClear() {
		return btClear;
	}

	public void setBtClear(FixButtonEx btClear) {
		this.btClear = btClear;
	}

	public FixButtonEx getBtClose() {
		return btClose;
	}

	public void setBtClose(FixButtonEx btClose) {
		this.btClose = btClose;
	}

	public FixButtonEx getBtTest() {
		return btTest;
	}

	public void setBtTest(FixButtonEx btTest) {
		this.btTest = btTest;
	}

	public FixButtonEx getBtUpgrade() {
		return btUpgrade;
	}

	public void setBtUpgrade(FixButtonEx btUpgrade) {
		this.btUpgrade = btUpgrade;
	}

	public FixButtonEx getBtUpsMes() {
		return btUpsMes;
	}

	public void setBtUpsMes(FixButtonEx btUpsMes) {
		this.btUpsMes = btUpsMes;
	}

	public FileChooser getChooser() {
		return chooser;
	}

	public void setChooser(FileChooser chooser) {
		this.chooser = chooser;
	}

	public PanelNMC getPanelNMC() {
		return panelNMC;
	}

	public void setPanelNMC(PanelNMC panelNMC) {
		this.panelNMC = panelNMC;
	}

	public PanelRadio getPanelRadio() {
		return panelRadio;
	}

	public void setPanelRadio(PanelRadio panelRadio) {
		this.panelRadio = panelRadio;
	}

	public SpecialBar getProgressBar() {
		return progressBar;
	}

	public void setProgressBar(SpecialBar progressBar) {
		this.progressBar = progressBar;
	}

	public JScrollPane getScrollArea() {
		return scrollArea;
	}

	public void setScrollArea(JScrollPane scrollArea) {
		this.scrollArea = scrollArea;
	}

	public JSplitPane getSplit() {
		return split;
	}

	public void setSplit(JSplitPane split) {
		this.split = split;
	}

	public MesCompareTable getTable() {
		return table;
	}

	public void setTable(MesCompareTable table) {
		this.table = table;
	}

	public JLabel getTimerLabel() {
		return timerLabel;
	}

	public void setTimerLabel(JLabel timerLabel) {
		this.timerLabel = timerLabel;
	}

	public JPanel getBarPanel() {
		return barPanel;
	}

	public void setBarPanel(JPanel barPanel) {
		this.barPanel = barPanel;
	}

	/**
	 * Declared as a raw JComboBox, so the item type is not checked at compile time.
	 */
	public JComboBox getLangCombo() {
		return langCombo;
	}

	public void setLangCombo(JComboBox langCombo) {
		this.langCombo = langCombo;
	}
}
