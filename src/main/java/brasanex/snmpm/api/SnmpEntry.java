package brasanex.snmpm.api;

/** The address and credentials of one SNMP agent. */
public interface SnmpEntry
{
    /** the community (SNMPv1/v2c) or the authentication password (SNMPv3) */
    public String getAuthpassword();


    public int getAuthtype();


    public String getIp();


    public byte getLevel();


    public String getPrivpassword();


    public int getSnmpport();


    public String getUsername();


    /** 0 is SNMPv1 */
    public int getVersion();

}
