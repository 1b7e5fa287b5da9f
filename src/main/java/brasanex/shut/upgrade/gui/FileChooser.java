/*
 * Builds a Swing row where the user picks a firmware file, either by typing a path or by browsing
 * with a JFileChooser dialog, and remembers the last chosen path in a small key=value file in the
 * working directory. The constructor lays out the label, text field and button, attaches itself as
 * focus and button listener, then loads the stored path into curPathFile. A typed or browsed path
 * is written back through saveCurPathFile, and the single registered listener then gets an
 * ActionEvent with command "filename". The two style methods swap in a four-column layout and
 * append a coloured gap panel, and each call adds one more gap panel.
 */
package brasanex.shut.upgrade.gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import brasanex.cap.Captionable;
import brasanex.cap.Languageable;
import brasanex.log.Debug;
import brasanex.shut.upgrade.ToolCaption;
import brasanex.shut.upgrade.gui.ibm.HorizontalGapPanel;
import brasanex.shut.upgrade.gui.size.Size;
import brasanex.tool.Tool;

public class FileChooser extends JPanel implements ActionListener, FocusListener, Languageable {
    private static final long serialVersionUID = 1L;
    private JLabel labelFileChooser = new JLabel(ToolCaption.getCaption("ups.firmware.file") + ":");
    private JTextField txtEditor = new FixEdit(300);
    private JButton btFile = new FixButtonEx("...",20,22,'.',ToolCaption.getCaption("select.firmware.file"),"");
    private ActionListener listener = null;
    /**
     * Relative name, so FileInputStream and FileOutputStream resolve it against the process
     * working directory.
     */
    private String fileName = "upgrade.properties";
    private final String KEY_PATH = "upgrade.file";
    /**
     * Last path read from or written to the file; it seeds the dialog when the text field is empty
     * and lets saveCurPathFile skip unchanged writes.
     */
    private String curPathFile = "";
    private JPanel LabelPanel = new JPanel();
    private Size pointedSize;

    public FileChooser(Size pointedSize) {
    	this.pointedSize = pointedSize; 
        jinit();
        
        txtEditor.addFocusListener(this);
        btFile.addActionListener(this);
        readCurPathFile();
    }

    private void readCurPathFile() {
        FileInputStream in = null;

        try {
            in = new FileInputStream(fileName);
            BufferedReader inReader = new BufferedReader(new InputStreamReader(in));

            String line = null;
            while ((line = inReader.readLine()) != null) {
                // Matches any line that contains the key anywhere, then takes everything after the
                // first '='. For example, "upgrade.file=C:\fw.bin" gives "C:\fw.bin". With no '=',
                // indexOf returns -1, so pos + 1 is 0 and the whole line is kept. The value is not
                // trimmed.
                if (line.indexOf(KEY_PATH) >= 0) {
                    int pos = line.indexOf("=");
                    curPathFile = line.substring(pos + 1, line.length());
                    break;
                }
            }

        } catch (Exception e) {
            // A missing or unreadable file leaves curPathFile as "", and the error is printed only
            // in debug mode.
            if(Debug.isDebug()){
                e.printStackTrace();
            }
        } finally {
            Tool.closeStream(in);
        }
    }

    private void saveCurPathFile() {
        String pathFile = this.getPathFile();

        // An empty path, or one equal to the stored path, is not written, so repeated focus losses
        // do not rewrite the file.
        if (pathFile == null || pathFile.length() == 0 || pathFile.equals(curPathFile)) {
            return;
        }

        FileOutputStream out = null;

        try {
            // Truncates the file, so afterwards it holds only the single upgrade.file line.
            out = new FileOutputStream(fileName);

            PrintWriter outWriter = new PrintWriter(new OutputStreamWriter(out));
            String line = KEY_PATH + "=" + pathFile;

            outWriter.println(line);
            outWriter.flush();
            // Updated only after the flush, so a failed write keeps the old value and the next
            // call retries.
            curPathFile = pathFile;
        } catch (Exception e) {
        	if(Debug.isDebug()){
                e.printStackTrace();
            }
        } finally {
            Tool.closeStream(out);
        }
    }

    public void languageChanged(Captionable cap) {
        labelFileChooser.setText(cap.getCaption("ups.firmware.file") + ":");
        btFile.setToolTipText(cap.getCaption("select.firmware.file"));
    }

    public void addActionListener(ActionListener l) {
        // Holds one listener only; a later call replaces the earlier one.
        listener = l;
    }

    public void focusGained(FocusEvent e) {
    }

    public void requestFocus() {
        txtEditor.requestFocus();
    }

    public void setEnable(boolean enable) {
        // The text field becomes read-only rather than disabled, while the button is disabled.
        txtEditor.setEditable(enable);
        btFile.setEnabled(enable);
    }

    public void focusLost(FocusEvent e) {
        if (listener != null && txtEditor == e.getSource()) {
            saveCurPathFile();
            // Fires on every focus loss of the text field, even when the text is unchanged, with
            // the same id and command as a dialog approval.
            listener.actionPerformed(new ActionEvent(this, 1, "filename"));
        }
    }

    private void jinit() {
        // Three columns: the label (120), the 300-wide editor plus 6, and the button (96).
        SColItem[] colWidth =
                {new SColItem(120), new SColItem(300 + 6), new SColItem(96)};
        this.setLayout(new SGridLayoutEx(1, colWidth, 0));

        LabelPanel.add(labelFileChooser);
        this.add(LabelPanel);
        
        this.add(txtEditor);
        this.add(btFile);
    }
    
    public void setIbmStyle(){
        SColItem[] colWidth =
        {new SColItem(120), new SColItem(300 + 6), new SColItem(pointedSize.getFileChooserButtonWidth()), new SColItem(pointedSize.getFileChooserBlankWidth())};
        this.setLayout(new SGridLayoutEx(1, colWidth, 5));
        
        int gapWidth = 1;
        
        // The gap is the blank column width minus 10, floored at 1: a blank width of 40 gives 30,
        // and a width of 8 gives 1.
        if (pointedSize.getFileChooserBlankWidth() - 10 > 0)
        	gapWidth = pointedSize.getFileChooserBlankWidth() - 10;        
        JPanel gapPanel = new HorizontalGapPanel(gapWidth, IbmUpgradeDlg.IbmBlack);
        this.add(gapPanel);
        
        LabelPanel.setBackground(IbmUpgradeDlg.IbmBlack);
        labelFileChooser.setBackground(IbmUpgradeDlg.IbmBlack);
        labelFileChooser.setForeground(Color.white);
        labelFileChooser.setOpaque(true);
    }
    
    public void setEatonStyle(){
        SColItem[] colWidth =
        {new SColItem(120), new SColItem(300 + 6), new SColItem(pointedSize.getFileChooserButtonWidth()), new SColItem(pointedSize.getFileChooserBlankWidth())};
        this.setLayout(new SGridLayoutEx(1, colWidth, 5));
        
        int gapWidth = 1;
        
        if (pointedSize.getFileChooserBlankWidth() - 10 > 0)
        	gapWidth = pointedSize.getFileChooserBlankWidth() - 10;        
        JPanel gapPanel = new HorizontalGapPanel(gapWidth, EatonUpgradeDlg.EatonBlue);
        this.add(gapPanel);
        
        LabelPanel.setBackground(EatonUpgradeDlg.EatonBlue);
        labelFileChooser.setBackground(EatonUpgradeDlg.EatonBlue);
        labelFileChooser.setForeground(Color.white);
        labelFileChooser.setOpaque(true);
    }

    public String getPathFile() {
        String str = txtEditor.getText();
        // Callers always get a trimmed, non-null string.
        return str == null ? "" : str.trim();
    }

    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        String pathFile = this.getPathFile();
        if (pathFile == null || pathFile.length() == 0) {
            // Falls back to the stored path so the dialog opens at the last used file.
            pathFile = curPathFile;
        }

        chooser.setSelectedFile(new File(pathFile));
        chooser.setMultiSelectionEnabled(false);
        chooser.setAcceptAllFileFilterUsed(false);
        int returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            if (file != null) {
                txtEditor.setText(file.toString());
                // Saves before notifying, so the listener sees the path already persisted.
                saveCurPathFile();
                // Puts focus back in the text field; when focus later leaves it, focusLost saves
                // and notifies again.
                txtEditor.requestFocus();

                if (listener != null) {
                    listener.actionPerformed(new ActionEvent(this, 1, "filename"));
                }
            }
        }
    }
	public JTextField getTxtEditor() {
		// Returns the live field, so callers can read or modify the displayed path directly.
		return txtEditor;
	}
	public void setTxtEditor(JTextField txtEditor) {
		this.txtEditor = txtEditor;
	}
}
