/*
 * Holds one set of form values as mutable fields behind plain getters and setters: two radio flags
 * with their colours, a force check-box flag, a chosen file path, four Nmc text values each with
 * an enabled flag, the previously selected radio button, and matching product, reference number,
 * version and passed strings for the UPS and for the file. No method checks, converts or links
 * values. Each setter replaces exactly one field, so any consistency between fields must be kept
 * by the code that calls them.
 */
package brasanex.shut.upgrade.gui.ibm;

import java.awt.Color;

import javax.swing.JRadioButton;

/*
 * Store the components default/last Values.
 */
public class ComponentValues
{
  /**
   * Both radio flags start false, so a new instance records neither choice, and setting one flag
   * never clears the other.
   */
  private boolean radioRs232Selected = false;
  /**
   * Both colours start white, and the setters store whatever Color they receive, null included.
   */
  private Color radioRs232Color = Color.white;
  private boolean radioSnmpSelected = false;
  private Color radioSnmpColor = Color.white;
  private boolean checkBoxforceChecked = false;
  /**
   * The file path and all text values below start as empty strings rather than null, so a fresh
   * instance can be read without null checks.
   */
  private String fileChooserValue = "";
  private String NmcIPValue = "";
  private String NmcCommunityValue = "";
  private String NmcUserValue = "";
  private String NmcPasswordValue = "";
  /**
   * Each enabled flag starts false and is stored apart from its value field, so a value is kept
   * even while its flag says disabled.
   */
  private boolean NmcIPEnabled = false;
  private boolean NmcCommunityEnabled = false;
  private boolean NmcUserEnabled = false;
  private boolean NmcPasswordEnabled = false;
  /**
   * This is the only field without an initializer, so getRadioOldSelection returns null until
   * setRadioOldSelection has been called. The field holds a reference to the button object itself,
   * not a snapshot of its state.
   */
  private JRadioButton radioOldSelection;
  /**
   * The ups fields and the file fields mirror each other one for one. Nothing here compares the
   * two groups, and the passed values are plain strings rather than flags.
   */
  private String upsProduct = "";
  private String upsRefrenceNumber = "";
  private String upsVersion = "";
  private String upsPassed = "";
  private String fileProduct = "";
  private String fileRefrenceNumber = "";
  private String fileVersion = "";
  private String filePassed = "";

  public boolean isCheckBoxforceChecked()
  {
    return checkBoxforceChecked;
  }

  public void setCheckBoxforceChecked(boolean checkBoxforceChecked)
  {
    this.checkBoxforceChecked = checkBoxforceChecked;
  }

  public String getFileChooserValue()
  {
    return fileChooserValue;
  }

  public void setFileChooserValue(String fileChooserValue)
  {
    this.fileChooserValue = fileChooserValue;
  }

  public boolean isRadioRs232Selected()
  {
    return radioRs232Selected;
  }

  public void setRadioRs232Selected(boolean radioRs232Selected)
  {
    this.radioRs232Selected = radioRs232Selected;
  }

  public boolean isRadioSnmpSelected()
  {
    return radioSnmpSelected;
  }

  public void setRadioSnmpSelected(boolean radioSnmpSelected)
  {
    this.radioSnmpSelected = radioSnmpSelected;
  }

  public Color getRadioRs232Color()
  {
    return radioRs232Color;
  }

  public void setRadioRs232Color(Color radioRs232Color)
  {
    this.radioRs232Color = radioRs232Color;
  }

  public Color getRadioSnmpColor()
  {
    return radioSnmpColor;
  }

  public void setRadioSnmpColor(Color radioSnmpColor)
  {
    this.radioSnmpColor = radioSnmpColor;
  }

  public boolean isNmcCommunityEnabled()
  {
    return NmcCommunityEnabled;
  }

  public void setNmcCommunityEnabled(boolean nmcCommunityEnabled)
  {
    NmcCommunityEnabled = nmcCommunityEnabled;
  }

  public String getNmcCommunityValue()
  {
    return NmcCommunityValue;
  }

  public void setNmcCommunityValue(String nmcCommunityValue)
  {
    NmcCommunityValue = nmcCommunityValue;
  }

  public boolean isNmcIPEnabled()
  {
    return NmcIPEnabled;
  }

  public void setNmcIPEnabled(boolean nmcIPEnabled)
  {
    NmcIPEnabled = nmcIPEnabled;
  }

  public String getNmcIPValue()
  {
    return NmcIPValue;
  }

  public void setNmcIPValue(String nmcIPValue)
  {
    NmcIPValue = nmcIPValue;
  }

  public boolean isNmcPasswordEnabled()
  {
    return NmcPasswordEnabled;
  }

  public void setNmcPasswordEnabled(boolean nmcPasswordEnabled)
  {
    NmcPasswordEnabled = nmcPasswordEnabled;
  }

  public String getNmcPasswordValue()
  {
    return NmcPasswordValue;
  }

  public void setNmcPasswordValue(String nmcPasswordValue)
  {
    NmcPasswordValue = nmcPasswordValue;
  }

  public boolean isNmcUserEnabled()
  {
    return NmcUserEnabled;
  }

  public void setNmcUserEnabled(boolean nmcUserEnabled)
  {
    NmcUserEnabled = nmcUserEnabled;
  }

  public String getNmcUserValue()
  {
    return NmcUserValue;
  }

  public void setNmcUserValue(String nmcUserValue)
  {
    NmcUserValue = nmcUserValue;
  }

  public String getFilePassed()
  {
    return filePassed;
  }

  public void setFilePassed(String filePassed)
  {
    this.filePassed = filePassed;
  }

  public String getFileProduct()
  {
    return fileProduct;
  }

  public void setFileProduct(String fileProduct)
  {
    this.fileProduct = fileProduct;
  }

  public String getFileRefrenceNumber()
  {
    return fileRefrenceNumber;
  }

  public void setFileRefrenceNumber(String fileRefrenceNumber)
  {
    this.fileRefrenceNumber = fileRefrenceNumber;
  }

  public String getFileVersion()
  {
    return fileVersion;
  }

  public void setFileVersion(String fileVersion)
  {
    this.fileVersion = fileVersion;
  }

  public String getUpsPassed()
  {
    return upsPassed;
  }

  public void setUpsPassed(String upsPassed)
  {
    this.upsPassed = upsPassed;
  }

  public String getUpsProduct()
  {
    return upsProduct;
  }

  public void setUpsProduct(String upsProduct)
  {
    this.upsProduct = upsProduct;
  }

  public String getUpsRefrenceNumber()
  {
    return upsRefrenceNumber;
  }

  public void setUpsRefrenceNumber(String upsRefrenceNumber)
  {
    this.upsRefrenceNumber = upsRefrenceNumber;
  }

  public String getUpsVersion()
  {
    return upsVersion;
  }

  public void setUpsVersion(String upsVersion)
  {
    this.upsVersion = upsVersion;
  }

  public JRadioButton getRadioOldSelection()
  {
    return radioOldSelection;
  }
	
	/**
	 * Stores the button reference as given, and passing null returns the field to its initial
	 * unset state.
	 */
	public void setRadioOldSelection(JRadioButton radioOldSelection)
	{
	  this.radioOldSelection = radioOldSelection;
	}
}
