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

import standin.card.SimFeliCaCard;
import standin.card.SimTags;
import standin.card.SimTransitCard;

/**
 * The start command (see README): starts the app as the launcher does, with the stand-ins running,
 * then runs the steps of the file named by -Dsteps, one per line:
 * <pre>
 * click NAME          tap the view with id NAME, or the view showing the text NAME
 * type NAME TEXT      type TEXT into the edit field with id NAME
 * back                the Back key
 * tab N|LABEL         pick a tab of the screen's tab host
 * tap card [KIND]     hold a simulated card to the phone: transit (default), old, student, ccard
 * wait N              let N seconds pass
 * ride PHONE LINE FEN a ride with the member's QR code on the backend (a reader at the bus door)
 * audit PHONE         the backend's audit of the member's QR-code cancellation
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
    private int shot;

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost().launch();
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
                host.type(words[1], words.length > 2 ? words[2] : "");
                break;
            case "back":
                host.back();
                break;
            case "tab":
                host.tab(line.substring(4).trim());
                break;
            case "tap":
                host.tap(card(words.length > 2 ? words[2] : "transit"));
                break;
            case "wait":
                host.waitSeconds(Double.parseDouble(words[1]));
                break;
            case "ride":
                String[] ride = line.split("\\s+");
                System.out.println("  trip: " + AppHost.backend.ride(ride[1], ride[2], Long.parseLong(ride[3])));
                break;
            case "audit":
                AppHost.backend.auditCancel(words[1]);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    /** One card of each kind for the whole run, so that what a step writes stays on it. */
    private Tag card(String kind) {
        Tag tag = cards.get(kind);
        if (tag == null) {
            switch (kind) {
                case "transit":
                    SimTransitCard transit = new SimTransitCard(false, "3105000000000000001", 100001, 2350, 1);
                    transit.addRecord(0x02, 5000, "000000000001", "20261201083000");
                    transit.addRecord(0x06, 200, "000000000731", "20261215181500");
                    tag = SimTags.isoDep(transit);
                    break;
                case "old":
                    tag = SimTags.isoDep(new SimTransitCard(true, "3105000000000002", 100002, 800, 1));
                    break;
                case "student":
                    SimTransitCard student = new SimTransitCard(false, "3105000000000000003", 100003, 1500, 0xA4);
                    student.setStudentPass("20260901", "20270731", "27", new int[]{20, 18, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                            "26", new int[]{0, 0, 0, 0, 0, 0, 0, 0, 22, 25, 24, 19});
                    tag = SimTags.isoDep(student);
                    break;
                case "ccard":
                    tag = SimTags.nfcF(new SimFeliCaCard("0102030405060708", "310500004", 1, 3000, false));
                    break;
                default:
                    throw new IllegalArgumentException("unknown card: " + kind);
            }
            cards.put(kind, tag);
        }
        return tag;
    }

    private void report(AppHost host, String step) throws Exception {
        File png = new File("target/screens", String.format("%02d.png", shot++));
        System.out.println("== " + step);
        System.out.println("  activity: " + host.activity().getClass().getName());
        System.out.println("  texts: " + host.texts());
        host.screenshot(png);
        System.out.println("  screen: " + png.getPath());
    }
}
