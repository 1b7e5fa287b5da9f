/*
 * Picks an OidProvider from the company name in ConfigFile and returns a new instance on each
 * call.
 */
package brasanex.shut.upgrade.device.snmp;

import brasanex.shut.upgrade.config.ConfigFile;

public class OidProviderFactory
{

    public OidProviderFactory()
    {
    }


    public static OidProvider createOidProvider()
    {
        OidProvider oidProvider;
        String company = ConfigFile.getConfigedCompany();

        // The comparisons ignore case and call equalsIgnoreCase on the literal, so a null setting
        // reaches the final branch and throws no exception.
        if ("dell".equalsIgnoreCase(company))
        {
        	oidProvider = new DellOidProviderDefault();
        }
        else if ("ibm".equalsIgnoreCase(company))
        {
        	oidProvider = new IbmOidProviderDefault();
        }
        else if ("eaton".equalsIgnoreCase(company))
        {
        	// This setting gets the same provider class as the previous branch.
        	oidProvider = new IbmOidProviderDefault();
        }
        else
        {
        	// Any unmatched value, null included, falls back here.
        	oidProvider = new DellOidProviderDefault();
        }

        return oidProvider;

    }


}
