package com.torsanor.xdt;

import android.nfc.Tag;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.Contacts;
import standin.card.SimEse;
import standin.card.ApduCard;
import standin.card.SimBleReaders;
import standin.card.SimFeliCaCard;
import standin.card.SimTags;
import standin.card.SimTransitCard;
import standin.eps.EpsServer;

/**
 * The start command (see README): starts the app as the launcher does, with the stand-ins running,
 * then runs the steps of the file named by -Dsteps, one per line:
 * <pre>
 * click NAME          tap the view with id NAME, or the view showing the text NAME (OUTER/NAME: inside OUTER)
 * type NAME TEXT      type TEXT into the edit field with id NAME ({verifycode}: the last picture code)
 * captcha NAME PHONE  type the last SMS captcha the backend sent to PHONE into the field NAME
 * back                the Back key
 * scroll              swipe up on the screen's list or scroll view
 * tab N|LABEL         pick a tab of the screen's tab host
 * tap card [KIND]     hold a simulated card to the phone: transit (default), old, student, full, ccard
 * pick image          the phone's gallery answers the screen's request for a picture
 * reader NAME [KIND]  a Bluetooth card reader named NAME comes in range, with that card on it
 * sim                 a SIM card with an opened transit card (balance 12.00) is in the phone
 * operator off|on     the card operator's server becomes unreachable, or reachable again
 * operator drop N     the operator's server cuts the connection when the app's request of step N
 *                     comes (the card's write then ends unknown: an exception order); on: no more
 * wait N              let N seconds pass
 * phone sim OPERATOR  put a SIM card with an unopened transit applet into the phone: telecom, unicom, mobile
 * phone ese [MODEL]   put an empty eSE into the phone, a phone of MODEL (NX1: the Snowball path)
 * launch              close the app and start it again from the launcher
 * drag NAME NAME      long-press the first view and drag it onto the second
 * touch NAME          a finger tap where the view is shown (on whatever lies on top there)
 * js METHOD JSON      the shown web page calls the app's bridge method with JSON arguments ({shoporder}, {shoppage})
 * link URL            the user follows a link (relative to the page) on the shown web page
 * push JSON           a push notification with this custom payload arrives
 * open push           the user taps the last pushed notification
 * ride PHONE LINE FEN a ride with the member's QR code on the backend (a reader at the bus door)
 * audit PHONE         the backend's audit of the member's QR-code cancellation
 * shop PHONE FEN      the shop site makes an unpaid order of the member: {shoporder}, {shoppage} in a js step
 * # ...               a comment
 * </pre>
 * After the start and after each step it prints the screen's activity class and its visible
 * texts, and saves a PNG of the screen as target/screens/NN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppDriver {

    private final Map<String, Tag> cards = new HashMap<>();
    private final Map<String, ApduCard> sims = new HashMap<>();
    private int shot;
    private String shopOrder = "";

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost();
        // the phone's address book; the first number has a phone-number transit card
        Contacts.add("王五", "+86 186-0000-0003");
        Contacts.add("赵六", "13300000004");
        AppHost.eps.addNumber("18600000003", EpsServer.UNICOM);
        host.launch();
        report(host, "start");
        String steps = System.getProperty("steps");
        if (steps == null || steps.isEmpty()) {
            return;
        }
        List<String> lines = Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8);
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            step(host, line);
            report(host, line);
        }
    }

    private void step(AppHost host, String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "click":
                host.click(line.substring(6).trim());
                break;
            case "type":
                host.type(words[1], words.length > 2 ? value(words[2]) : "");
                break;
            case "captcha":
                host.type(words[1], AppHost.backend.lastCaptcha(words[2]));
                break;
            case "back":
                host.back();
                break;
            case "scroll":
                host.scroll();
                break;
            case "tab":
                host.tab(line.substring(4).trim());
                break;
            case "tap":
                host.tap(card(words.length > 2 ? words[2] : "transit"));
                break;
            case "pick":
                host.pickImage();
                break;
            case "reader":
                String kind = words.length > 2 ? words[2] : "transit";
                card(kind);
                SimBleReaders.install(String.format("00:11:22:33:44:%02X", cards.size()), words[1], sims.get(kind));
                break;
            case "sim":
                // the phone's China Telecom SIM holds an opened transit card
                host.insertSim("telecom", new SimTransitCard(false, "3105000000000000101", 100101, 1200, 1));
                break;
            case "operator":
                AppHost.operator.dropAtStep(words[1].equals("drop") ? Integer.parseInt(words[2]) : -1);
                AppHost.operatorReachable(!words[1].equals("off"));
                break;
            case "wait":
                host.waitSeconds(Double.parseDouble(words[1]));
                break;
            case "phone":
                if ("sim".equals(words[1])) {
                    SimTransitCard sim = new SimTransitCard(false, "3105000000000000201", 100201, 0, 1);
                    sim.setStatus(SimTransitCard.STATUS_NEW);
                    host.insertSim(words[2], sim);
                } else {
                    host.insertEse(new SimEse("0A1B2C3D4E5F"), words.length > 2 ? words[2] : "XDT-E1");
                }
                break;
            case "launch":
                host.relaunch();
                break;
            case "drag":
                host.drag(words[1], words[2]);
                break;
            case "touch":
                host.touch(words[1]);
                break;
            case "js":
                System.out.println("  js answer: " + host.js(words[1], words.length > 2 ? value(words[2]) : "{}"));
                break;
            case "link":
                host.link(words[1]);
                break;
            case "open":
                host.openPush();
                break;
            case "push":
                host.push(line.substring(5).trim());
                break;
            case "ride":
                String[] ride = line.split("\\s+");
                System.out.println("  trip: " + AppHost.backend.ride(ride[1], ride[2], Long.parseLong(ride[3])));
                break;
            case "audit":
                AppHost.backend.auditCancel(words[1]);
                break;
            case "shop":
                shopOrder = AppHost.backend.shopOrder(words[1], Long.parseLong(words[2]));
                System.out.println("  shop order: " + shopOrder + " detail page: " + AppHost.backend.shopOrderPage(shopOrder));
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    /**
     * {verifycode} stands for the picture code the backend gave last (the user reads it off the picture),
     * {shoporder} and {shoppage} for the last shop order's number and detail page (the shop page knows them).
     */
    private String value(String text) {
        return text.replace("{verifycode}", String.valueOf(AppHost.backend.lastVerifyCode()))
                .replace("{shoporder}", shopOrder).replace("{shoppage}", AppHost.backend.shopOrderPage(shopOrder));
    }

    /** One card of each kind for the whole run, so that what a step writes stays on it. */
    private Tag card(String kind) {
        Tag tag = cards.get(kind);
        if (tag == null) {
            ApduCard sim;
            switch (kind) {
                case "transit":
                    SimTransitCard transit = new SimTransitCard(false, "3105000000000000001", 100001, 2350, 1);
                    transit.addRecord(0x02, 5000, "000000000001", "20261201083000");
                    transit.addRecord(0x06, 200, "000000000731", "20261215181500");
                    tag = SimTags.isoDep(transit);
                    sim = transit;
                    break;
                case "old":
                    SimTransitCard old = new SimTransitCard(true, "3105000000000002", 100002, 800, 1);
                    tag = SimTags.isoDep(old);
                    sim = old;
                    break;
                case "student":
                    SimTransitCard student = new SimTransitCard(false, "3105000000000000003", 100003, 1500, 0xA4);
                    student.setStudentPass("20260901", "20270731", "27", new int[]{20, 18, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                            "26", new int[]{0, 0, 0, 0, 0, 0, 0, 0, 22, 25, 24, 19});
                    tag = SimTags.isoDep(student);
                    sim = student;
                    break;
                case "full":
                    // 990.00 on it: a top-up past the 1000.00 a card may hold fails
                    SimTransitCard full = new SimTransitCard(false, "3105000000000000005", 100005, 99000, 1);
                    tag = SimTags.isoDep(full);
                    sim = full;
                    break;
                case "ccard":
                    SimFeliCaCard ccard = new SimFeliCaCard("0102030405060708", "310500004", 1, 3000, false);
                    tag = SimTags.nfcF(ccard);
                    sim = ccard;
                    break;
                default:
                    throw new IllegalArgumentException("unknown card: " + kind);
            }
            cards.put(kind, tag);
            sims.put(kind, sim);
        }
        return tag;
    }

    private void report(AppHost host, String step) throws Exception {
        File png = new File("target/screens", String.format("%02d.png", shot++));
        System.out.println("== " + step);
        System.out.println("  activity: " + host.activity().getClass().getName());
        System.out.println("  texts: " + host.texts());
        if (host.web() != null) {
            System.out.println("  page: " + host.web().getUrl());
        }
        host.screenshot(png);
        System.out.println("  screen: " + png.getPath());
    }
}
