/*
 * Finds a UPS over XCP by probing every serial port from CommPortTool, plus one USB HID link, each
 * in its own thread. It then reads product, reference number, version and readiness from the
 * device found. search waits on this object for up to 480 s and is woken by decreaseLockCount once
 * no task is running; each successful probe adds its API to list. readDeviceFirmware accepts the
 * result only when exactly one device answered, and closes every found API on both paths.
 */
package brasanex.shut.upgrade.device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import brasanex.log.Debug;
import brasanex.serial.imp.CommPortTool;
import brasanex.serial.xcp.XCPData;
import brasanex.serial.xcp.XcpApi;
import brasanex.shut.upgrade.ToolCaption;
import brasanex.shut.upgrade.gui.MesCompareTable;
import brasanex.shut.xcp.XcpApiWrapper;
import brasanex.shut.xcp.XcpApiWrapperHid;
import brasanex.tool.Tool;

//xcp can be on a kind of interface (com port or usb), so each interface is searched in its own thread.
public class MesUPSXcp extends MesDeviceBase {
    private final String USB_NAME="USB";
    /**
     * Holds the XcpApi objects added by the search threads under a lock on the list itself; the
     * getters read only index 0.
     */
    private ArrayList list=new ArrayList();
    /**
     * Number of SearchTask runs in progress, changed only in methods synchronized on this object.
     */
    private int lockCount;
    private String error="";

    public String getError() {
        return error;
    }
    public String getError2() {
        return null;
    }
    public boolean readDeviceFirmware(MesCompareTable table) {
    	table.resetUpsMes();
        search();
        if (validDevice()) {
            table.setDataUps(MesCompareTable.ROW_PRODUCT, getProduct());
            table.setDataUps(MesCompareTable.ROW_REFNUM, getReferenceNumber());
            table.setDataUps(MesCompareTable.ROW_VERSION, getVersion());
            table.setDataUps(MesCompareTable.ROW_BYPASS, getReady());
            // close empties list, so the getters return empty strings or No after this call.
            close();
            return true;
        } else {
            close();
            return false;
        }
    }
    private void search()  {
        list.clear();
        Collection cNames=CommPortTool.enumerateComms();
        Iterator it=cNames.iterator();
        while (it.hasNext()) {
            String commName=(String)it.next();
            Thread t=new Thread(new SearchTask(commName));
            t.start();
        }
        {
            Thread t=new Thread(new SearchTask(this.USB_NAME));
            t.start();
        }
        synchronized(this) {
            try {
                // The wait lasts at most 480000 ms; an exception while waiting is ignored and
                // search just returns.
                this.wait(480000);
            } catch (Exception e) {
            }
        }
    }
    public boolean validDevice() {
        int count=list.size();
        error="";
        // Unlike the SNMP and port classes, error receives caption text from ToolCaption rather
        // than a message key.
        if (count==1) {
            return true;
        } else {
            if (count==0) {
                error=ToolCaption.getCaption("no.device");
            } else {
                error=ToolCaption.getCaption("multi.device");
            }
            return false;
        }
    }
    public String getProduct() {
        if (list.size()<=0) {
            return "";
        }
        XcpApi api=(XcpApi)list.get(0);
        XCPData data=new XCPData();
        // Each string getter queries the first listed device and returns an empty string when the
        // call code is non-zero or the value cannot be read as a string.
        int rt=api.i_Get(94, 0, 0, 0, data);
        if (rt==0) {
            try {
                return data.getStringValue();
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }
    public String getReferenceNumber() {
        if (list.size()<=0) {
            return "";
        }
        // In debug mode a fixed reference number is returned without a device call.
        if (Debug.isDebug()) {
            return "9100";
        }
        XcpApi api=(XcpApi)list.get(0);
        XCPData data=new XCPData();
        int rt=api.i_Get(94, 
        			       0, 0, 0, data);
        if (rt==0) {
            try {
                return data.getStringValue();
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }
    public String getVersion() {
        if (list.size()<=0) {
            return "";
        }
        XcpApi api=(XcpApi)list.get(0);
        XCPData data=new XCPData();
        int rt=api.i_Get(92, 0, 0, 0, data);
        if (rt==0) {
            try {
                return data.getStringValue();
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }
    public String getReady() {
        if (list.size()<=0) {
            return "No";
        }
        if (Debug.isDebug()) {
            return "Yes";
        }
        XcpApi api=(XcpApi)list.get(0);
        XCPData data=new XCPData();
        // Readiness comes from a boolean query; a non-zero code or an unreadable value counts as
        // No, and debug mode always gives Yes.
        int rt=api.i_IS(9, 0L, 0L, 0, data);
        if (rt==0) {
            try {
                boolean ready=data.getBooleanValue();
                if (!ready) {
                    return "No";
                } else {
                    return "Yes";
                }
            } catch (Exception e) {
                return "No";
            }
        } else {
            return "No";
        }
    }
    public void close() {
        for (int i=0; i<list.size(); i++) {
            XcpApi serial=(XcpApi)list.get(i);
            serial.close();
        }
        this.list.clear();
    }
    /**
     * Wakes the waiting search when the last running task finishes.
     */
    private synchronized void decreaseLockCount() {
        lockCount--;
        if (lockCount==0) {
            this.notify();
        }
    }
    private synchronized void increaseLockCount() {
        lockCount++;
    }
    private class SearchTask implements Runnable {
        private String name;
        public SearchTask(String name) {
            super();
            this.name=name;
        }
        public void run() {
            // A null name returns before the counter is raised, so it never keeps search waiting.
            if (name==null) {
                return;
            }
            increaseLockCount();
            if (name.equals(USB_NAME)) {
                this.searchUSB();
                Tool.sleep(50);
            } else {
                this.searchRS232(name);
                // Each task pauses after its probe, 50 ms for USB and 2050 ms for a serial port,
                // before lowering the counter.
                Tool.sleep(2050);
            }
           decreaseLockCount();
        }
        private void searchRS232(String commName) {
            XcpApiWrapper serial = new
            	XcpApiWrapper();  //RS232
        	
            // A return code of 0 marks a found device, and the wrapper stays open in list until
            // close.
            int rcode=serial.search(1, commName,
                    "", 0, 130, 4000);
            if (rcode==0) {
                synchronized (list) {
                    list.add(serial);
                }
            }
        }
        private void searchUSB() {
        	XcpApiWrapperHid serial=new
        		XcpApiWrapperHid();  //USB
            int rcode=serial.search(10, USB_NAME, "",
            		0, 64, 4000);
            if (rcode==0) {
                synchronized (list) {
                    list.add(serial);
                }
            }
        }
    }
}
