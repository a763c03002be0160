/*
 * Keeps one WebSocket chat connection alive for the app. Each open call builds a server URL
 * carrying the SDK version, stores the ticket, creates and connects a fresh BschWsClient, and
 * starts a five-second timer. Each timer tick is posted to a Handler so beat and reConn run on
 * that Handler's thread. beat sends at most one heartbeat per two minutes, and reConn rebuilds the
 * client whenever it is missing or closed. close stops the timer and drops the client, and the
 * stored listener is handed to every client that doOpen creates.
 */
package com.elterel.im;

import android.os.Handler;

import java.net.URI;
import java.util.Timer;
import java.util.TimerTask;

public class BschIM
{
    public final static int RECVRE_TYPE_USER = 0;

    private Timer timer;
    private String url;
    private String ticket;

    private BschIMListener listener;
    private BschWsClient wsClient;

    /**
     * A Handler built without a Looper argument binds to the looper of the thread that constructs
     * BschIM, so that thread needs one, and all timer work then runs on it.
     */
    private Handler timerHandler = new Handler();

    //客户端上次心跳时间
    private long lastBeatTime = System.currentTimeMillis();

    public void setListener(BschIMListener listener)
    {
        // Kept here so that clients created later by doOpen also receive it.
        this.listener = listener;
        if (wsClient != null)
        {
            wsClient.setListener(listener);
        }
    }

    public BschIM(BschIMListener listener)
    {
        setListener(listener);
    }

    public void open(final String hostName, int port, final String ticket)
    {
        // Tears down any earlier timer and client first, so one instance never runs two timers
        // that would each reconnect.
        close();

        url = "ws://" + hostName + ":" + port + "/BschIM/WsServlet?sdkver=" + BschIM.getVersion();
        this.ticket = ticket;

        doOpen();

        setTimer();
    }

    public void open(final String url, final String ticket)
    {
        close();

        // The path is appended directly, so url should include the scheme and have no trailing
        // slash.
        this.url = url + "/BschIM/WsServlet?sdkver=" + BschIM.getVersion();
        this.ticket = ticket;

        doOpen();

        setTimer();
    }

    /**
     * connect() returns before the handshake completes, and login success is reported later
     * through the listener; on any exception, such as a malformed URI, wsClient becomes null so
     * reConn retries on the next tick.
     */
    private void doOpen()
    {
        try
        {
            wsClient = new BschWsClient(new URI(this.url));
            wsClient.setListener(listener);
            wsClient.setTicket(this.ticket);
            wsClient.connect();
        } catch (Exception e)
        {
            wsClient = null;
        }
    }

    public void close()
    {
        // The timer is cancelled before the client closes, so no pending tick sees a closed client
        // and reopens it.
        cancelTimer();

        if (wsClient != null)
        {
            wsClient.close();
        }

        wsClient = null;
    }

    /**
     * Returns 0 when there is no open client; otherwise it returns whatever the client's sendMsg
     * returns.
     */
    public int sendMsg(String msg, int localID, int sendType, int receiverID)
    {
        if (wsClient == null || !wsClient.isOpen())
        {
            return 0;
        }

        return wsClient.sendMsg(msg, localID, sendType, receiverID);
    }

    public void setAppMsgHintCount(int count)
    {
        if (wsClient == null || !wsClient.isOpen())
        {
            return;
        }

        wsClient.setAppMsgHintCount(count);
    }

    /*定时器*/
    private void setTimer()
    {
        if (timer != null)
        {
            timer.cancel();
        }

        timer = new Timer();
        // First tick comes after 5 s, then every 5 s. The Timer thread only posts work, so the
        // client is touched from the Handler's thread.
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                try
                {
                    timerHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            beat();
                            reConn();
                        }
                    });
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }, 5000, 5000);
    }

    //每隔两分钟心跳一次
    private void beat()
    {
        // Because ticks are 5 s apart, a heartbeat goes out within about 5 s after each two-minute
        // mark.
        if (System.currentTimeMillis() - lastBeatTime < 2 * 60 * 1000)
        {
            return;
        }

        // Updated before the open check, so a two-minute slot is used up even while disconnected.
        lastBeatTime = System.currentTimeMillis();

        if (wsClient == null || !wsClient.isOpen())
        {
            return;
        }

        wsClient.beat();
    }

    private void reConn()
    {
        // Reuses the stored url and ticket; a client that is still connecting is not closed, so it
        // is left alone.
        if (wsClient == null || wsClient.isClosed())
        {
            doOpen();
        }
    }

    private void cancelTimer()
    {
        if (timer != null)
        {
            timer.cancel();
        }

        timer = null;
    }

    public static String getVersion()
    {
        return "2.0.0";
    }
}
