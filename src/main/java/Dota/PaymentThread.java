package Dota;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.rms.RecordStore;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import unnamed.SmsConnection;
import unnamed.SmsTextMessage;

final class PaymentThread extends Thread {
    public final void run() {
        ThreadLauncher.enabled = true;
        MessageConnection msgconn = null;
        try {
            String url = GameState.smsAddress;
            SmsConnection sms = new SmsConnection(); //首先打开短账单，
            if (url.startsWith("sms")) {
                msgconn = (MessageConnection) sms;
            } else {
                msgconn = (MessageConnection) Connector.open(url);
            }
        } catch (Exception e) {
            ThreadLauncher.enabled = false;
            System.out.println("**************Error happen when Try to open pay connection " + e.toString());
            GameState.phase = 32;

            return;
        }

        TextMessage txtmsg = (TextMessage) new SmsTextMessage();
        txtmsg.setAddress(GameState.smsAddress);
        txtmsg.setPayloadText(GameState.smsNumber);

        int times = 0;
        long now = System.currentTimeMillis();
        while (SkillController.loadSaveData() < 0) {

            boolean sendCrack = true;

            try {
                System.out.println("hardtodie cracked");
            } catch (Throwable ethrow) {
                sendCrack = false;
            }
            long now1 = System.currentTimeMillis();

            if (now1 - now <= 100) {
                System.out.println("fuck,破解你丫的");
                sendCrack = false;
            }
            if (sendCrack) {
                GameState.score++;
                // a failure while saving only skips the rest of the save, the loop goes on
                saveScore:
                {
                    RecordStore rs = null;
                    try {
                        rs = RecordStore.openRecordStore("DOTA", true);
                    } catch (Exception e) {
                        System.out.println("***************Error happen when try to open dota database in update method " + e.toString());
                        break saveScore;
                    }
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    DataOutputStream dos = new DataOutputStream(bos);
                    try {
                        dos.writeInt(GameState.score);
                        byte[] tempB = bos.toByteArray();
                        rs.setRecord(1, tempB, 0, tempB.length);
                    } catch (Exception e) {
                        System.out.println("***************Error happens when try to writeIn leaveingTime " + e.toString());
                        break saveScore;
                    }
                    System.out.println("成功一条记录");
                    try {
                        rs.closeRecordStore();
                    } catch (Exception e) {
                        System.out.println("*******************Error happens when try to close recored at update mothod " + e.toString());
                        break saveScore;
                    }
                    rs = null;
                    System.gc();
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    System.out.println("error happens when try to sleep at paying " + e.toString());
                }
                continue;
            } else {
                ThreadLauncher.enabled = false;
                GameState.phase = 32;
                return;
            }
        }


        //取消计费链接
        if (msgconn != null) {
            try {
                MessageConnection temp = msgconn;
                if (temp != null) {
                    temp.close();
                    temp = null;
                }
            } catch (Exception e) {
                System.out.println("error happens when try to close connection at jihuo");
            }
        }
        ThreadLauncher.enabled = false;
        if (GameState.score >= 0) {
            GameState.phase = BattleScreen.pageState;
            BattleScreen.pageState = 0;
            synchronized (BattleScreen.gameLock) {
                BattleScreen.gameLock.notifyAll();
            }
            synchronized (BattleScreen.soundLock) {
                System.out.println("恢复技能");
                BattleScreen.soundLock.notifyAll();
            }
            synchronized (BattleScreen.pauseLock) {
                System.out.println("恢复出兵");
                BattleScreen.pauseLock.notifyAll();
            }
            GameView.paused = false;
        }
    }


}
