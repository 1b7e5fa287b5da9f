/*
 * Searches a component tree depth first and returns the first component whose name equals the
 * given one, checking each component before its children.
 */
package brasanex.shut.upgrade;

import java.awt.Component;
import java.awt.Container;

public class GuiUtil
{

    /** the component of that name, searched through nested containers; null where none */
    public static Component getComponent(Component[] components,
                                         String name)
    {
        for (Component component : components)
        {
            // name must not be null, and components without a name never match.
            if (name.equals(component.getName()))
            {
                return component;
            }
            if (component instanceof Container)
            {
                Component found = getComponent(
                    ( (Container) component).getComponents(), name);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

}
