/*
 * Checks how FishSendService.bytesToPackage7102 picks a Package7102 subtype from serialized bytes.
 * roundTrip writes a BCD business type and result into a reply, serializes it with getPackage and
 * parses it back. The result field decides first, sending a command result to Command7102 and an
 * error to E7102. Only after that does the business type choose the success subtype. Plain JUnit,
 * with no Android runtime.
 */
package com.torsanor.xdt.utils.card;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.alberio.protocol.common.util.ByteUtil;
import cn.alberio.protocol.iface.model.pakg.Package7102;
import cn.alberio.protocol.iface.model.pakg.p7102.CheckCCard7102;
import cn.alberio.protocol.iface.model.pakg.p7102.CheckCard7102;
import cn.alberio.protocol.iface.model.pakg.p7102.Command7102;
import cn.alberio.protocol.iface.model.pakg.p7102.E7102;
import cn.alberio.protocol.iface.model.pakg.p7102.NFCLogOut7102;
import cn.alberio.protocol.iface.model.pakg.p7102.RechargeConsume7102;
import cn.alberio.protocol.iface.model.pakg.p7102.SWPOpen7102;

import com.torsanor.xdt.utils.card.send.FishSendService;

import org.junit.Test;

/**
 * How FishSendService reads the operator's 7102 replies: by result first, then by business type.
 */
public class OperatorReplyDispatchTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own service.
     */
    private final FishSendService service = new FishSendService();

    /**
     * Both header fields are overwritten as BCD before serializing, whatever the reply held.
     */
    private Package7102 roundTrip(Package7102 reply, String businessType, String result) {
        reply.setBusinessType(ByteUtil.codeBCD(businessType));
        reply.setResult(ByteUtil.codeBCD(result));
        return service.bytesToPackage7102(reply.getPackage());
    }

    @Test
    public void aCommandResultIsACommandWhateverTheBusiness() {
        Command7102 command = new Command7102();
        command.setStep(new byte[]{3});
        command.setCapdu(ByteUtil.codeBCD("0005805C000204"));
        // Business type "800012" parses to CheckCCard7102 later on, so getting a Command7102 here
        // shows that result "00000007" wins over it.
        Package7102 read = roundTrip(command, "800012", "00000007");
        assertTrue(read instanceof Command7102);
        assertEquals(3, read.getStep()[0]);
        assertArrayEquals(ByteUtil.codeBCD("0005805C000204"), ((Command7102) read).getCapdu());
    }

    @Test
    public void anErrorResultIsAnE7102CarryingItsCode() {
        E7102 error = new E7102();
        // Writing with intToBytes(..., false) and reading with bytesToInt_long(..., false) use the
        // same byte-order flag, so 20011 comes back unchanged.
        error.setSztResult(ByteUtil.intToBytes(20011, false));
        // "801110" is the same business type that gives RechargeConsume7102 in the last test; this
        // time result "00000001" makes it an E7102.
        Package7102 read = roundTrip(error, "801110", "00000001");
        assertTrue(read instanceof E7102);
        assertEquals(20011, ByteUtil.bytesToInt_long(read.getSztResult(), false));
    }

    @Test
    public void aSuccessIsReadByBusinessType() {
        RechargeConsume7102 recharge = new RechargeConsume7102();
        // Each field is given its full width so the serialized layout lines up; zeros are enough
        // because only eofMoney is checked.
        recharge.setPhyIDLen(new byte[1]);
        recharge.setPhyID(new byte[8]);
        recharge.setSw(new byte[2]);
        recharge.setBatchNo(new byte[12]);
        recharge.setCenterTradeSN(new byte[4]);
        recharge.setSztCardNo(new byte[9]);
        recharge.setSztCardType(new byte[1]);
        recharge.setBofMoney(ByteUtil.intToBytes(1000, false));
        recharge.setEofMoney(ByteUtil.intToBytes(6000, false));
        Package7102 read = roundTrip(recharge, "801121", "00040000");
        assertEquals(6000, ByteUtil.bytesToInt_long(((RechargeConsume7102) read).getEofMoney(), false));

        assertTrue(roundTrip(new SWPOpen7102(), "800116", "00000000") instanceof SWPOpen7102);
        assertTrue(roundTrip(new NFCLogOut7102(), "807114", "00000000") instanceof NFCLogOut7102);
        assertTrue(roundTrip(new CheckCard7102(), "800010", "00000000") instanceof CheckCard7102);
        // With a zero result, business type "807710" still parses to E7102.
        assertTrue(roundTrip(new E7102(), "807710", "00000000") instanceof E7102);

        CheckCCard7102 cCard = new CheckCCard7102();
        cCard.setStartEndFlag(new byte[]{1});
        // codeBCD of the first 46 hex digits gives a 23-byte record, which must come back byte for
        // byte.
        cCard.setTradeRecord10(ByteUtil.codeBCD("0000000000000001f4060000112233442023061512000000".substring(0, 46)));
        CheckCCard7102 readC = (CheckCCard7102) roundTrip(cCard, "800012", "00000000");
        assertEquals(1, readC.getStartEndFlag()[0]);
        assertArrayEquals(cCard.getTradeRecord10(), readC.getTradeRecord10());
    }

    @Test
    public void unsetFieldsAreZerosOfTheirWidth() {
        // FishSendService.main: an E7102 with only a few fields set still serialises and parses;
        // its zero result sends it down the business-type branch.
        E7102 e = new E7102();
        e.setBusinessType(ByteUtil.codeBCD("801110"));
        e.setStep(new byte[]{5});
        // Most fields are unset, yet the package is 65 bytes, because each missing field is
        // written as zeros of its width.
        assertEquals(65, e.getPackage().length);
        Package7102 read = service.bytesToPackage7102(e.getPackage());
        // The unset result is all zeros, so parsing follows business type "801110" and yields a
        // RechargeConsume7102 rather than the E7102 that was built.
        assertTrue(read instanceof RechargeConsume7102);
        assertEquals(5, read.getStep()[0]);
    }
}
