package com.telsanix.whiterevenge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CSceneObject;
import com.telsanix.whiterevenge.manager.SceneManager;
import com.telsanix.whiterevenge.object.Ingame_PlayerObject;
import com.telsanix.whiterevenge.object.Ingame_UIMoney;
import com.telsanix.whiterevenge.object.Ingame_UIScore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/**
 * Starts the game with Robolectric as its host and plays the user's steps, given in the system
 * property "steps", separated by ";":
 * tap X Y | down X Y | move X Y | up X Y (game points; while a dialog shows, the touch goes to the
 * dialog), wait S (seconds), key back|menu (back cancels the dialog on top when one shows),
 * yes | no (a button of the showing dialog), leave | return (the app goes to the background and
 * back), coins N (coins saved beforehand). It prints the scene, the textured quads of the last
 * frame, each dialog and toast, and the coins and best score saved.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private Host host;
    private final Set<Dialog> shown = new HashSet<Dialog>();
    private int toasts;
    private float time;
    private boolean finished;

    @Test
    public void play() {
        host = new Host();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (!finished)
                System.out.printf("%6.2fs  the app ended%n", time);
        }));
        Report("start");
        for (String step : System.getProperty("steps", "wait 3").split(";")) {
            String[] word = step.trim().split("\\s+");
            switch (word[0]) {
                case "tap":
                    Touch(MotionEvent.ACTION_DOWN, word);
                    Touch(MotionEvent.ACTION_UP, word);
                    break;
                case "down":
                    Touch(MotionEvent.ACTION_DOWN, word);
                    break;
                case "move":
                    Touch(MotionEvent.ACTION_MOVE, word);
                    break;
                case "up":
                    Touch(MotionEvent.ACTION_UP, word);
                    break;
                case "wait":
                    for (float t = 0; t < Float.parseFloat(word[1]); t += Host.FRAME)
                        Frame();
                    break;
                case "key":
                    // Back goes to the dialog on top, which it cancels, as on a phone.
                    if (word[1].equals("back") && host.TopDialog() != null)
                        host.CancelDialog();
                    else
                        host.Key(word[1].equals("menu") ? KeyEvent.KEYCODE_MENU : KeyEvent.KEYCODE_BACK);
                    break;
                case "yes":
                case "no":
                    if (host.TopDialog() == null)
                        System.out.printf("%6.2fs  no dialog shows%n", time);
                    else
                        host.Answer(word[0].equals("yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
                    break;
                case "leave":
                    host.controller.pause();
                    break;
                case "return":
                    host.controller.resume();
                    break;
                case "coins":
                    host.Save("coin", Integer.parseInt(word[1]));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            Report(step.trim());
        }
        finished = true;
    }

    private void Touch(int action, String[] word) {
        host.Touch(action, Float.parseFloat(word[1]), Float.parseFloat(word[2]));
        Frame();
    }

    private void Frame() {
        String before = Showing();
        host.Frame();
        time += Host.FRAME;
        if (!Showing().equals(before))
            System.out.printf("%6.2fs  scene %s%n", time, Showing());
        Notices();
    }

    private String Showing() {
        CSceneObject popup = SceneManager.GetInstance().m_PopupScene;
        return host.Scene() + (popup == null ? "" : " + popup " + popup.getClass().getSimpleName());
    }

    private void Notices() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && shown.add(dialog))
                System.out.printf("%6.2fs  dialog: %s%n", time, host.DialogText(dialog));
            else if (!dialog.isShowing())
                shown.remove(dialog);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.printf("%6.2fs  toast: %s%n", time, ShadowToast.getTextOfLatestToast());
        }
    }

    private void Report(String step) {
        Notices();
        String run = "";
        if (host.Scene().equals("CSceneInfinityStage"))
            run = String.format(" (run: score %d, coins %d, hearts %d)", Ingame_UIScore.m_Score, Ingame_UIMoney.m_Money,
                    Ingame_PlayerObject.m_HP);
        else if (host.Scene().equals("CSceneRank")) {
            StringBuilder rows = new StringBuilder(" (ranking:");
            for (int i = 0; i < host.activity.TopRankScore.size(); i++)
                rows.append(String.format(" %d. %s %s,", i + 1, host.activity.TopRankScore.get(i).name,
                        host.activity.TopRankScore.get(i).score));
            run = rows.append(" your rank ").append(host.activity._PlayerRank).append(")").toString();
        }
        System.out.printf("%6.2fs  %-14s scene %s%s, %d quads drawn, coins %d, best score %d%n", time, step,
                Showing(), run, host.gpu.frame.size(), host.Saved("coin"), host.Saved("infinity_bestscore"));
    }
}
