// Stand-in for the SMS service the app's server sends login codes through: it prints each
// message and keeps it in an outbox that a test can read.
package server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmsGateway {

    public static class Message {
        public final String phone;
        public final String text;

        Message(String phone, String text) {
            this.phone = phone;
            this.text = text;
        }
    }

    public final List<Message> outbox = new CopyOnWriteArrayList<>();

    public void send(String phone, String text) {
        System.out.println("SMS to " + phone + ": " + text);
        outbox.add(new Message(phone, text));
    }
}
