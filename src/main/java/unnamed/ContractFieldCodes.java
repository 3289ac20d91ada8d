/*
 * Row record for the contract sign list. Nine public, non-final string fields are preset to
 * literal code strings in the constructor and can be overwritten afterwards.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcContractSign;

public class ContractFieldCodes {

    final JhlcContractSign sign;
    public String codeA;
    public String codeB;
    public String codeC;
    public String codeD;
    public String codeE;
    public String codeF;
    public String codeG;
    public String codeH;
    public String codeI;

    public ContractFieldCodes(JhlcContractSign jhlccontractsign) {
        sign = jhlccontractsign;
        // ContractSignListAdapter displays codeA to codeD directly, so a row whose fields are
        // never overwritten shows these literal defaults.
        codeA = "D_2606";
        codeB = "D_2607";
        codeC = "D_2899";
        codeD = "D_2630";
        codeE = "D_2634";
        codeF = "D_2631";
        codeG = "D_3903";
        codeH = "D_3904";
        codeI = "D_3905";
    }

    public String getCodeG() {
        return codeG;
    }

    public String getCodeH() {
        return codeH;
    }

    public String getCodeI() {
        return codeI;
    }
}
