package brasanex.shut.upgrade;

import brasanex.shut.upgrade.config.ConfigFile;
import brasanex.tool.Strtool;

public class MesUtil
{
    /** config.properties: the reference numbers of the UPS models with two CPUs (DSP and COMM) */
    public static final String KEY_2CPU_REFERENCES = "ups.2cpu.references";


    /** the product name says the device is in its boot loader */
    public static boolean isBootLoader(String product)
    {
        return product != null && product.indexOf("BOOTLOADER") != -1;
    }


    /** the UPS model of that reference has two CPUs, DSP and COMM */
    public static boolean have2CpuType(String reference)
    {
        String references = ConfigFile.instance().get(KEY_2CPU_REFERENCES);
        if (Strtool.isEmpty(reference) || Strtool.isEmpty(references))
        {
            return false;
        }
        for (String ref : Strtool.split(references, ","))
        {
            if (ref.trim().equals(reference.trim()))
            {
                return true;
            }
        }
        return false;
    }


    /** a two-CPU version ("dsp;comm") with an empty field: that CPU was erased */
    public static boolean is2CpuDspCleared(String version)
    {
        if (version == null || version.indexOf(";") == -1)
        {
            return false;
        }
        for (String word : Strtool.split(version, ";"))
        {
            if (word.trim().length() == 0)
            {
                return true;
            }
        }
        return false;
    }

}
