/*
 * Creates a MesUPSXcp and prints its validDevice result as a count.
 */
package test;

import brasanex.shut.upgrade.device.MesUPSXcp;

public class Testxcp {

    public static void main(String[] args) {
        
        MesUPSXcp mes = new MesUPSXcp();
        System.out.println("count=" + mes.validDevice());
        return;
    }
}
