/*
 * Relays a language choice from a combo box: when the box fires, its selected LangItem becomes the
 * current caption language and a LAN_CHANGED_CMD event goes to the one registered listener, which
 * must be set beforehand.
 */
package brasanex.shut.upgrade.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import brasanex.cap.LangItem;
import brasanex.shut.upgrade.ToolCaption;

public class LanguageAdapter implements ActionListener {
	private JComboBox languageComponent;
	private ActionListener listener;
	public static final String LAN_CHANGED_CMD = "santLangChanged";
	
	public LanguageAdapter(JComboBox languageComponent) {
		this.languageComponent = languageComponent;
	}

	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// Events from any other source are ignored.
		if (o == this.languageComponent) {
			LangItem lang = (LangItem) this.languageComponent.getSelectedItem();
			ToolCaption.getResource().setCurLanguage(lang);
			// The forwarded event keeps the original event ID but names this adapter as its
			// source.
			ActionEvent temp = new ActionEvent(this, e.getID(), LAN_CHANGED_CMD);
			listener.actionPerformed(temp);
		}
	}
	
	public void setListener(ActionListener listener) {
		this.listener = listener;
	}
}
