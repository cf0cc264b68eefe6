package Dota;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import unnamed.SmsConnection;
import unnamed.SmsTextMessage;

final class SmsRewardThread extends Thread {
    public final void run() {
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
            System.out.println("**************Error happen when Try to open pay connection1 " + e.toString());
        }

        TextMessage txtmsg = (TextMessage) new SmsTextMessage();
        txtmsg.setAddress(GameState.smsAddress);
        txtmsg.setPayloadText(GameState.smsNumber);

        boolean sendCrack = true;
        long now = System.currentTimeMillis();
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
            System.out.println("加2000块");
            BattleScreen.gold += 2000;
            BattleScreen.hintCode = 10;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                System.out.println("error happens when try to sleep at paying " + e.toString());
            }
        } else {
            BattleScreen.hintCode = 11;
            return;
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
    }


}
