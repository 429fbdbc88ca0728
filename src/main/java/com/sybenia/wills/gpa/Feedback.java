/*
 * Sends the form's name, e-mail address and message as one SMTP mail from Config.EMAIL to
 * Config.EMAIL. onCreate wires Send to send(), which checks the fields on the main thread and then
 * runs mail() on a new thread. That thread posts the outcome back to the main thread as a toast.
 * Subclasses change only subject(), which sets both the screen title and the start of the mail
 * subject.
 */
package com.sybenia.wills.gpa;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Mails the user's name, e-mail address and message from Config.EMAIL to Config.EMAIL through
 * SMTP. The server is a setting: the system properties mail.smtp.host and mail.smtp.port, by
 * default the account provider's submission port.
 */
public class Feedback extends AppCompatActivity {
    /**
     * Bound in onCreate and read by send() when Send is pressed, so send() must not run before
     * onCreate.
     */
    EditText txtName;
    EditText txtEmail;
    EditText txtMessage;

    /**
     * Names the form in its title and in the mail's subject.
     */
    protected String subject() {
        // TechSupForm overrides this, and the override also reaches the title set in onCreate.
        return "Feedback";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must follow setContentView's activity setup; a subclass's subject() gives its own title
        // here.
        setTitle(subject());

        txtName = (EditText) findViewById(R.id.txtName);
        txtEmail = (EditText) findViewById(R.id.txtEmail);
        txtMessage = (EditText) findViewById(R.id.txtMessage);
        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
    }

    /**
     * Trims every field first, so a field holding only spaces counts as empty and sends nothing.
     */
    private void send() {
        final String name = txtName.getText().toString().trim();
        final String email = txtEmail.getText().toString().trim();
        final String message = txtMessage.getText().toString().trim();
        if (name.isEmpty() || email.isEmpty() || message.isEmpty()) {
            Toast.makeText(this, "Fill in your name, e-mail address and message", Toast.LENGTH_SHORT).show();
            return;
        }

        // Network access is not allowed on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The success text stays only if mail() returns without a MessagingException.
                String result = "Message sent";
                try {
                    // For example, subject() "Feedback" and the name Sam give the subject
                    // "Feedback from Sam".
                    mail(subject() + " from " + name,
                            "Name: " + name + "\nE-mail: " + email + "\n\n" + message);
                } catch (MessagingException e) {
                    e.printStackTrace();
                    result = "Message not sent, check your internet connection";
                }
                // The inner Runnable can capture only an effectively final local, and result is
                // reassigned in the catch block.
                final String text = result;
                // The toast is posted to the main thread rather than shown from the worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Feedback.this, text, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }).start();
    }

    private static void mail(String subject, String body) throws MessagingException {
        Properties props = new Properties();
        props.put("mail.smtp.host", System.getProperty("mail.smtp.host",
                "smtp." + Config.EMAIL.substring(Config.EMAIL.indexOf('@') + 1)));
        props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "587"));
        props.put("mail.smtp.auth", "true");
        // The auth flag makes JavaMail call the Authenticator below, and STARTTLS upgrades the
        // connection before the login.
        props.put("mail.smtp.starttls.enable", "true");
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(Config.EMAIL, Config.PASSWORD);
            }
        });

        MimeMessage mail = new MimeMessage(session);
        mail.setFrom(new InternetAddress(Config.EMAIL));
        mail.setRecipient(Message.RecipientType.TO, new InternetAddress(Config.EMAIL));
        mail.setSubject(subject);
        mail.setText(body);
        // Opens the connection, logs in and sends. A refused connection or a failed login throws
        // MessagingException, which run() turns into the not-sent toast.
        Transport.send(mail);
    }
}
