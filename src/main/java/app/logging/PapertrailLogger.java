package app.logging;

import android.os.Build;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import rx.schedulers.Schedulers;

import uk.co.valroro.application.DiscipleApplication;
import app.log.DebugLog;
import app.network.NetworkStatus;

public class PapertrailLogger {

    public static final DateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public static final rx.subjects.Subject<String, String> logRelay = rx.subjects.PublishSubject.create();

    static {
        logRelay.observeOn(Schedulers.io()).subscribe(new rx.functions.Action1<String>() {
            @Override
            public void call(String s) {
                try {
                    Calendar cal = Calendar.getInstance();
                    sendLog(PapertrailLogger.getTimestampFormat().format(cal.getTime()), s);
                } catch (Exception e) {
                    //discard log messages if not delivered
                }
            }
        });
    }

    public static DateFormat getTimestampFormat() {
        return timestampFormat;
    }

    public static void sendSyslog(String timestamp, String logEntry) throws IOException {
        String syslogFacility = "<22>";
        String version = "1";
        String appName = "artist-live-stream";
        String version2 = "Android-disciple/3.26-18896";
        String nilValue = "-";

        String sysLogPrefix = syslogFacility + version + " "  + timestamp + "Z " + appName + " " + version2 + " " + nilValue+ " " + nilValue +  " "  + nilValue + " " + buildDeviceTag();

        // Send syslog message
        String syslog = sysLogPrefix + logEntry;
        InetAddress hostAddress = InetAddress.getByName("logs2.papertrailapp.com");
        int hostPort = 38148;

        byte[] bytes = syslog.getBytes();
        DatagramPacket packet = new DatagramPacket(bytes, bytes.length,
                hostAddress, hostPort);
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.send(packet);
        } finally{
            socket.close();
        }
    }

    public static void sendLog(String timestamp, String logEntry) throws IOException {
        sendSyslog(timestamp, logEntry);
    }

    public static void log(String message) {
        DebugLog.isLoggable(message);
        logRelay.onNext(message);
    }

    public static String buildDeviceTag(){
        String networkStatus = NetworkStatus.getConnectionState(DiscipleApplication.getInstance()).toString();

        return Build.SERIAL + " " + networkStatus + " ";
    }
}
