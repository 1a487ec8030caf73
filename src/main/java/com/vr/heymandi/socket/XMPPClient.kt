/*
 * Wraps one Smack XMPP TCP connection for one user. The init block builds the configuration,
 * replaces the registered SASL mechanisms with a custom one, picks a host by server region, and
 * sets up ping and fixed-delay reconnection managers. After the caller invokes connect(),
 * XMPPListener.connected logs in when the stream is not yet authenticated, and authenticated
 * installs the headline, chat, receipt and chat-state listeners, which push into subjects. The
 * get* methods expose those subjects as main-thread observables, and each inner subscription is
 * kept in mDisposables so that disconnect or instantShutDown can drop them all together.
 */
package com.vr.heymandi.socket

import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.vr.heymandi.BuildConfig
import com.vr.heymandi.socket.models.MessageData
import com.vr.heymandi.socket.models.ReceiveChatState
import com.vr.heymandi.socket.models.ReceiveReceived
import com.vr.heymandi.socket.models.SmackChatBundle
import com.vr.heymandi.utils.ServerRegion
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.net.URI
import java.net.UnknownHostException
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.ReconnectionListener
import org.jivesoftware.smack.ReconnectionManager
import org.jivesoftware.smack.ReconnectionManager.ReconnectionPolicy
import org.jivesoftware.smack.SASLAuthentication
import org.jivesoftware.smack.SmackConfiguration
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.StanzaListener
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.chat2.Chat
import org.jivesoftware.smack.chat2.ChatManager
import org.jivesoftware.smack.chat2.IncomingChatMessageListener
import org.jivesoftware.smack.filter.MessageTypeFilter
import org.jivesoftware.smack.filter.StanzaFilter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.packet.StanzaBuilder
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smackx.chatstates.ChatState
import org.jivesoftware.smackx.chatstates.ChatStateListener
import org.jivesoftware.smackx.chatstates.ChatStateManager
import org.jivesoftware.smackx.delay.packet.DelayInformation
import org.jivesoftware.smackx.mam.MamManager
import org.jivesoftware.smackx.offline.OfflineMessageManager
import org.jivesoftware.smackx.ping.PingManager
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager
import org.jivesoftware.smackx.receipts.ReceiptReceivedListener
import org.joda.time.DateTime
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.stringprep.XmppStringprepException

/**
 * Kotlin runs property initializers before the trailing init block, so mConnection is still null
 * when init reaches its null check, and init always creates the connection.
 */
class XMPPClient(private val user: User, val serverRegion: ServerRegion) {

    /**
     * sendChatMessageStanza and sendState only send while this field equals connected. Paths that
     * emit pingFailed on the subject store disconnected here instead.
     */
    var connectionState: ConnectionState? = ConnectionState.disconnected
    /**
     * connect() replaces this with a fresh CompositeDisposable, because an RxJava composite that
     * has been disposed immediately disposes anything added to it later.
     */
    var mDisposables = CompositeDisposable()
    /**
     * Each of these listener fields keeps the last registered instance, so authenticated can
     * unregister it before registering a new one. Without that, every re-authentication would add
     * another copy and deliver each stanza more than once.
     */
    private var mStanzaListener: StanzaListener? = null
    private var mChatStanzaListener: StanzaListener? = null
    private var mReceiptReceivedListener: ReceiptReceivedListener? = null
    private var mIncomingChatMessageListener: IncomingChatMessageListener? = null
    private var mLocalBroadcastManager: LocalBroadcastManager? = null
    private var mListeners = ArrayList<IncomingChatMessageListener>()
    /**
     * Counts consecutive failed reconnection attempts. Only connected() resets it to zero.
     */
    private var reconnectionCount = 0
    private var mConnection: XMPPTCPConnection? = null
    /**
     * Holds the last stanza handed to the sending thread. A later send with the same stanzaId is
     * treated as a resend and triggers a ping check first.
     */
    private var lastMessageStanzaSent: Message? = null
    private var mChatStateListener: ChatStateListener? = null
    /**
     * These are single instances so that connect() can remove and then re-add them without
     * creating duplicates.
     */
    private val mAckListener = AckListener()
    private val mXMPPListener = XMPPListener()
    /**
     * A PublishSubject only delivers items emitted after a subscriber joins, so messages that
     * arrive before anyone calls getNewMessages are not replayed.
     */
    val mMessageSubject : PublishSubject<MessageData> = PublishSubject.create()
    private val mChatStateSubject: PublishSubject<ReceiveChatState> = PublishSubject.create()
    private val mAckSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * A BehaviorSubject replays the latest state to each new subscriber. It starts empty, so
     * nothing is replayed until connect() first pushes connecting.
     */
    private val mConnectionStateSubject: BehaviorSubject<ConnectionState> = BehaviorSubject.create()
    val mReceivedSubject: PublishSubject<ReceiveReceived> = PublishSubject.create()
    /**
     * reconnectingIn sets this to true, and connected() clears it.
     */
    var mIsReconnecting = false

    /**
     * Formats the number with the same "ejabberd" domain passed to setXmppDomain, for example 42
     * becomes "42@ejabberd".
     */
    private fun generateJID(integer: Int?): String {
        return String.format(Locale.ENGLISH, "%d@ejabberd", integer)
    }

    /**
     * Each subscriber gets its own subscription to mAckSubject. setDisposable ties disposing the
     * outer observable to the inner one, and adding it to mDisposables lets disconnect cancel it.
     * subscribeOn only moves the subscribe call to the io scheduler, while observeOn delivers each
     * ack on the Android main thread.
     */
    fun getAck(): Observable<String> {
        val observable : Observable<String> = Observable.create<String> { emitter ->
            val disposable = mAckSubject.subscribe(
                {
                    emitter.onNext(it)
                },
                {
                    emitter.onError(it)
                },
                {
                    emitter.onComplete()
                }
            )
            mDisposables.add(disposable)
            emitter.setDisposable(disposable)
        }
        return observable.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * fromCallable defers the blocking archive query until someone subscribes, and it runs on the
     * subscriber's thread because no scheduler is set here. The window runs from 15 seconds before
     * start to 15 minutes after now. For example, a start of 10:00:00 gives a begin of 09:59:45.
     * Only NoResponseException is turned into an empty list; any other exception reaches the
     * subscriber as onError.
     */
    fun getArchive(sender: String, start: Date): Observable<List<org.jivesoftware.smackx.forward.packet.Forwarded<Message>>> {
        val o = Observable.fromCallable(
            Callable<List<org.jivesoftware.smackx.forward.packet.Forwarded<Message>>> {
                val mamManager = MamManager.getInstanceFor(mConnection)
                val fromJid = JidCreate.bareFrom(sender)
                val end = DateTime.now().plusMinutes(15).toLocalDateTime().toDate()
                val begin = DateTime(start.time).minusSeconds(15).toLocalDateTime().toDate()
                try {
                    val mamQuery = mamManager.queryArchive(
                        MamManager.MamQueryArgs.Builder()
                            .limitResultsToJid(fromJid)
                            .limitResultsSince(begin)
                            .limitResultsBefore(end)
                            .setResultPageSize(50)
                            .build()
                    )

                    val result: ArrayList<org.jivesoftware.smackx.forward.packet.Forwarded<Message>> = arrayListOf()
                    result.addAll(mamQuery.page.forwarded)
                    // Keep paging until the archive query reports completion
                    while (!mamQuery.isComplete()) {
                        // pageNext replaces mamQuery.page with the next page, so each pass adds
                        // only the new items. For example, 120 archived messages arrive in three
                        // pages of 50, 50 and 20.
                        mamQuery.pageNext(50)
                        result.addAll(mamQuery.page.forwarded)
                    }
                    return@Callable result
                }
                catch (e: SmackException.NoResponseException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                // This is reached only after a NoResponseException has been recorded, and the
                // subscriber then sees an empty list.
                return@Callable ArrayList<org.jivesoftware.smackx.forward.packet.Forwarded<Message>>()

            }
        )
        return o
    }

    /**
     * Follows the same pattern as getAck, but for typing and other chat states taken from
     * mChatStateSubject.
     */
    fun getChatState(): Observable<ReceiveChatState> {
        val observable : Observable<ReceiveChatState> = Observable.create<ReceiveChatState> { emitter ->
            val disposable = mChatStateSubject.subscribe({
                emitter.onNext(it)
            }, {
                emitter.onError(it)
            }, {
                emitter.onComplete()
            })
            mDisposables.add(disposable)
            emitter.setDisposable(disposable)
        }
        return observable.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * Follows the same pattern as getAck. Because the source is a BehaviorSubject, each new
     * subscriber first receives the most recent state.
     */
    fun getConnectionStateObservable(): Observable<XMPPClient.ConnectionState> {
        val observable : Observable<XMPPClient.ConnectionState> = Observable.create<XMPPClient.ConnectionState> { emitter ->
            val disposable = mConnectionStateSubject.subscribe({
                emitter.onNext(it)
            }, {
                emitter.onError(it)
            }, {
                emitter.onComplete()
            })
            mDisposables.add(disposable)
            emitter.setDisposable(disposable)
        }
        return observable.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * Follows the same pattern as getAck and carries both headline and chat messages pushed by the
     * listeners set in authenticated.
     */
    fun getNewMessages(): Observable<MessageData> {
        val observable : Observable<MessageData> = Observable.create<MessageData> { emitter ->
            val disposable = mMessageSubject.subscribe({
                emitter.onNext(it)
            }, {
                emitter.onError(it)
            }, {
                emitter.onComplete()
            })
            mDisposables.add(disposable)
            emitter.setDisposable(disposable)
        }
        return observable.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * Follows the same pattern as getAck and carries delivery receipts that arrived without an
     * error.
     */
    fun getReceived(): Observable<ReceiveReceived> {
        val observable : Observable<ReceiveReceived> = Observable.create<ReceiveReceived> { emitter ->
            val disposable = mReceivedSubject.subscribe({
                emitter.onNext(it)
            }, {
                emitter.onError(it)
            }, {
                emitter.onComplete()
            })
            mDisposables.add(disposable)
            emitter.setDisposable(disposable)
        }
        return observable.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * Called from authenticated so that the server sees an available presence after every login or
     * resumption. Send failures are only printed.
     */
    private fun goOnline() {
        val responseStanza = StanzaBuilder.buildPresence()
            .setStatus("Online")
            .setMode(Presence.Mode.available)
            .setLanguage(Locale.ENGLISH.language).build()
        try {
            mConnection!!.sendStanza(responseStanza)
        } catch (e: SmackException.NotConnectedException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * Requires mConnection, which init always creates. An existing live connection is shut down
     * first so that connect() starts over. The listeners are removed and then added, so calling
     * connect() repeatedly registers each one only once.
     */
    @Throws(IOException::class, InterruptedException::class, SmackException::class, XMPPException::class)
    fun connect() {
        if (mConnection!!.isConnected) {
            mConnection!!.instantShutdown()
            mConnection!!.isSmEnabled
            mConnection!!.isSmResumptionPossible
        }
        connectionState = ConnectionState.connecting
        mConnectionStateSubject.onNext(ConnectionState.connecting)
        mConnection!!.removeStanzaAcknowledgedListener(mAckListener)
        mConnection!!.removeConnectionListener(mXMPPListener)
        mConnection!!.addStanzaAcknowledgedListener(mAckListener)
        mConnection!!.addConnectionListener(mXMPPListener)
        try {
            mDisposables = CompositeDisposable()
            mConnection!!.connect()
        } catch (e: Exception) {
            e.printStackTrace()
            connectionState = ConnectionState.disconnected
            throw e
        }
    }

    /**
     * Wraps the Chat for the given bare JID together with the thread id. JidCreate throws
     * XmppStringprepException if the jid string is malformed.
     */
    fun createChat(jid: String, thread: String): SmackChatBundle {
        return SmackChatBundle(
            ChatManager.getInstanceFor(mConnection)!!.chatWith(JidCreate.entityBareFrom(jid)),
            thread
        )
    }

    /**
     * Does nothing when there is no live connection. The get* subscriptions are disposed first so
     * observers stop receiving events. The blocking disconnect runs on its own thread, so the
     * listener removal below can run before that thread finishes.
     */
    fun disconnect() {
        if (mConnection == null || !mConnection!!.isConnected) {
            return
        }
        mDisposables.clear()
        mDisposables.dispose()
        connectionState = ConnectionState.disconnected
        Thread {
            try {
                mConnection!!.disconnect()
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }.start()
        mConnection!!.removeAllStanzaAcknowledgedListeners()
        mConnection!!.removeConnectionListener(XMPPListener())
    }

    /**
     * Unlike disconnect, this runs even when the connection is not connected, and it shuts down on
     * the caller's thread.
     */
    fun instantShutDown() {
        if (mConnection == null) {
            return
        }
        mDisposables.clear()
        mDisposables.dispose()
        mConnection!!.instantShutdown()
        mConnection!!.removeAllStanzaAcknowledgedListeners()
        mConnection!!.removeConnectionListener(XMPPListener())
    }

    /**
     * Every failure is swallowed and mapped to onLoginFailed, so callers learn about a failed
     * login only through the state observable. connected() calls this when the stream is not yet
     * authenticated.
     */
    fun login() {
        try {
            mConnection!!.login()
        }
        catch (e: XMPPException) {
            e.printStackTrace()
            onLoginFailed()
        }
        catch (e: SmackException) {
            e.printStackTrace()
            onLoginFailed()
        }
        catch (e: InterruptedException) {
            e.printStackTrace()
            onLoginFailed()
        }
        catch (e: IOException) {
            e.printStackTrace()
            onLoginFailed()
        }
    }

    private fun onLoginFailed() {
        connectionState = ConnectionState.disconnected
        mConnectionStateSubject.onNext(ConnectionState.disconnected)
    }

    @Throws(
        InterruptedException::class,
        SmackException.NoResponseException::class,
        SmackException.NotConnectedException::class,
        XMPPException.XMPPErrorException::class
    )
    /**
     * Asks the server for the offline message count and then deletes every stored offline message.
     * None of the messages are read here.
     */
    fun queryOfflineMessage() {
        val offlineMessageManager = OfflineMessageManager.getInstanceFor(mConnection)
        offlineMessageManager.messageCount.toString()
        offlineMessageManager.deleteMessages()
    }

    @Throws(
        InterruptedException::class,
        XmppStringprepException::class,
        SmackException.NotConnectedException::class,
        SmackException.NotLoggedInException::class,
        XMPPException.XMPPErrorException::class
    )
    /**
     * A page size of 1 combined with queryLastPage returns the newest archived message for that
     * JID. last() throws NoSuchElementException when the page is empty. On NoResponseException the
     * method returns a Forwarded built from null instead.
     */
    fun getSingleArchiveMessage(sender: String, start: Date): org.jivesoftware.smackx.forward.packet.Forwarded<Message> {
        val mamManager = MamManager.getInstanceFor(mConnection)
        val fromJid = JidCreate.bareFrom(sender)
        val end = DateTime.now().toDate()
        val begin = DateTime(start.time).toDate()
        try {
            val mamQuery = mamManager.queryArchive(
                MamManager.MamQueryArgs.Builder()
                    .limitResultsToJid(fromJid) // limit results to this JID
                    .setResultPageSize(1)    // one message per page
                    .queryLastPage()
                    .build()
            )

            val lastMessage = mamQuery.page.forwarded
            return lastMessage.last()
        }
        catch (e: SmackException.NoResponseException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return org.jivesoftware.smackx.forward.packet.Forwarded<Message>(null)
        }
    }

    /**
     * All the work runs on a new thread, so exceptions thrown inside it never reach the caller,
     * and the outer catch only covers starting the thread.
     */
    @Throws(SmackException.NotConnectedException::class, InterruptedException::class)
    fun sendChatMessageStanza(stanza : Message) {
        try {
            Thread {
                // Resending the same stanza means the previous send may have been lost, so check the link first
                if (lastMessageStanzaSent != null && stanza.stanzaId == lastMessageStanzaSent!!.stanzaId) {
                    if (mConnection!!.isConnected) {
                        try {
                            val result = PingManager.getInstanceFor(mConnection).pingMyServer()
                            if (!result) {
                                connectionState = ConnectionState.disconnected
                                mConnectionStateSubject.onNext(ConnectionState.pingFailed)
                                return@Thread
                            }
                        }
                        catch (e: SmackException.NotConnectedException) {
                            connectionState = ConnectionState.disconnected
                            mConnectionStateSubject.onNext(ConnectionState.pingFailed)
                            return@Thread
                        }
                    }
                    else {
                        connectionState = ConnectionState.disconnected
                        mConnectionStateSubject.onNext(ConnectionState.disconnected)
                    }
                }
                lastMessageStanzaSent = stanza
                if (connectionState == ConnectionState.connected && mConnection!!.isConnected) {
                    try {
                        mConnection!!.sendStanza(stanza)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }.start()
        }
        catch (e:Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The observable is cold, so every subscription sends the message again. Stanzas that are not
     * of type chat emit nothing. Send errors are logged, not emitted, and the observable never
     * completes.
     */
    fun sendMessage(chat: Chat, message: Message): Observable<Message> {
        val observable = Observable.create<Message> { emitter ->
            if (message.type == Message.Type.chat) {
                try {
                    chat.send(message)
                    emitter.onNext(message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("XMPP RealmMessage", e.toString())
                }
            }
        }
        return observable
    }

    /**
     * The connected check happens synchronously and can throw to the caller. The actual send
     * happens on a background thread, so failures there are not reported back.
     */
    @Throws(SmackException.NotConnectedException::class, InterruptedException::class)
    fun sendState(state: ChatState, chat2: Chat, thread: String) {
        if (connectionState != ConnectionState.connected) {
            throw SmackException.NotConnectedException()
        }
        val chatStateManager = CustomeChatStateManager.getInstance(mConnection)
        Thread {
            chatStateManager.sendCurrentState(
                state,
                chat2,
                thread
            )
        }.start()
    }

    /**
     * After automatic reconnection is disabled, a fresh XMPPListener is used only for its
     * connectionClosed, which writes disconnected to this client's field and subject.
     */
    fun stopAutoReconnection() {
        ReconnectionManager.getInstanceFor(mConnection).disableAutomaticReconnection()
        XMPPListener().connectionClosed()
    }

    /**
     * connect() registers this class through mXMPPListener as a connection listener, and init
     * registers a separate instance as a reconnection listener. Both write the same outer fields.
     */
    private inner class XMPPListener : ConnectionListener, ReconnectionListener {
        /**
         * Runs after every authentication, including a resumed stream. That is why each listener
         * is removed before it is added again.
         */
        override fun authenticated(connection: XMPPConnection, resumed: Boolean) {
            // Makes outgoing messages carry a delivery-receipt request, and those receipts come
            // back through mReceiptReceivedListener.
            DeliveryReceiptManager.getInstanceFor(mConnection).autoAddDeliveryReceiptRequests()
            goOnline()

            if (mStanzaListener !==null) {
                connection.removeSyncStanzaListener(mStanzaListener)
            }
            mStanzaListener = StanzaListener { stanza ->
                val message = stanza as Message
                mMessageSubject.onNext(MessageData(message.from.asBareJid().asEntityBareJidIfPossible(), message, null))
            }
            // Headline messages are emitted with the sender's bare JID and no Chat object.
            connection.addSyncStanzaListener(mStanzaListener, MessageTypeFilter.HEADLINE)
            val chatManager = ChatManager.getInstanceFor(mConnection)
            if(mChatStanzaListener !==null) {
                connection.removeAsyncStanzaListener(mChatStanzaListener)
            }
            // Bodyless messages, such as chat-state-only stanzas, fail this filter. They reach
            // only the chat-state listener and never appear on mMessageSubject.
            val stanzaFilter = StanzaFilter { stanza ->
                (stanza is Message) && (stanza.type == Message.Type.chat || stanza.type == Message.Type.normal)
                    && stanza.body != null
            }
            mChatStanzaListener = StanzaListener {
                stanza ->
                val message = stanza as Message
                val from = message.from
                val chat = chatManager.chatWith(from.asEntityBareJidIfPossible())
                // The urn:xmpp:delay extension is present when the server delivers a stored
                // message, and it carries the original send time. Otherwise it is null.
                val delay: DelayInformation? = message.getExtension("delay", "urn:xmpp:delay") as DelayInformation?
                mMessageSubject.onNext(MessageData(from.asEntityBareJidIfPossible(), message, chat, delay)) }
            mConnection!!.addAsyncStanzaListener(mChatStanzaListener, stanzaFilter)
            val deliveryReceiptManager = DeliveryReceiptManager.getInstanceFor(mConnection)
            if (mReceiptReceivedListener != null) {
                deliveryReceiptManager.removeReceiptReceivedListener(mReceiptReceivedListener)
            }
            mReceiptReceivedListener =
                ReceiptReceivedListener { fromJid, toJid, receiptId, stanz ->
                    if(stanz.getError() == null)
                    {
                        mReceivedSubject.onNext(
                            ReceiveReceived(
                                fromJid.asEntityBareJidOrThrow().toString(),
                                toJid.asEntityBareJidOrThrow().toString(),
                                receiptId
                            )
                        )
                    }
                }
            deliveryReceiptManager.addReceiptReceivedListener(mReceiptReceivedListener)
            val chatStateManager = ChatStateManager.getInstance(mConnection)
            if (mChatStateListener != null) {
                chatStateManager.removeChatStateListener(mChatStateListener)
            }
            mChatStateListener = ChatStateListener { chat, state, message ->
                mChatStateSubject.onNext(
                    ReceiveChatState(
                        chat.xmppAddressOfChatPartner.asEntityBareJidOrThrow().toString(),
                        message.thread,
                        state
                    )
                )
            }
            chatStateManager.addChatStateListener(mChatStateListener)

            // Connected is published only after every listener is installed, so observers that
            // react to it find the handlers already in place.
            val cs = ConnectionState.connected
            mConnectionStateSubject.onNext(cs)
            connectionState = cs
        }

        /**
         * A resumed stream can already be authenticated, and in that case login is skipped.
         */
        override fun connected(connection: XMPPConnection) {
            mIsReconnecting = false
            reconnectionCount = 0

            if (!connection.isAuthenticated) {
                login()
            }
        }

        override fun connectionClosed() {
            connectionState = ConnectionState.disconnected
            mConnectionStateSubject.onNext(ConnectionState.disconnected)
        }

        /**
         * Both normal and error closure publish disconnected. The error path also prints the
         * cause.
         */
        override fun connectionClosedOnError(e: java.lang.Exception) {
            connectionState = ConnectionState.disconnected
            mConnectionStateSubject.onNext(ConnectionState.disconnected)
            e.printStackTrace()
        }

        override fun reconnectingIn(seconds: Int) {
            mIsReconnecting = true
        }

        /**
         * Because the count resets only in connected(), the first two failures emit nothing. The
         * third and each later failure emit disconnectedForWhile, which with the 10-second fixed
         * delay comes about 30 seconds into an outage. The connectionState field is left
         * unchanged.
         */
        override fun reconnectionFailed(e: java.lang.Exception?) {
            reconnectionCount++

            if (reconnectionCount >= 3 ) {
                mConnectionStateSubject.onNext(ConnectionState.disconnectedForWhile)
            }
        }
    }

    /**
     * Registered in init and invoked by PingManager when the 45-second server ping fails. It
     * stores disconnected in the field but emits pingFailed on the subject.
     */
    private inner class PingFailedListener : org.jivesoftware.smackx.ping.PingFailedListener {
        override fun pingFailed() {
            val connection = mConnection
            connection!!.isConnected
            connectionState = ConnectionState.disconnected
            mConnectionStateSubject.onNext(ConnectionState.pingFailed)
        }
    }

    /**
     * Acts as the stream-management acknowledgement listener. It emits the stanzaId of each
     * acknowledged stanza that has an id and no error.
     */
    private inner class AckListener : StanzaListener {
        override fun processStanza(packet: Stanza?) {
            if (packet != null) {
                packet.stanzaId
            }
            if (packet != null && packet.stanzaId != null && packet.error == null) {
                this@XMPPClient.mAckSubject.onNext(packet.stanzaId)
            }
        }
    }

    enum class ConnectionState {
        connected,
        connecting,
        disconnected,
        disconnectedForWhile,
        pingFailed,
        toBeDisconnected
    }

    /**
     * Static Smack settings are changed here: the SASL registry, the reply timeout and the
     * stream-management defaults. Those changes affect every connection in the process, not only
     * this one.
     */
    init {

        var xmppConfiguration: XMPPTCPConnectionConfiguration? = null

        try {
            val user_id = "" + user.uid

            val builder : XMPPTCPConnectionConfiguration.Builder

            try {
                // Blacklist every registered mechanism so only the custom one is used
                val mapSASLMechanisms = SASLAuthentication.getRegisterdSASLMechanisms()
                for (entry in mapSASLMechanisms.entries) {
                    val value = entry.value
                    SASLAuthentication.blacklistSASLMechanism(value)
                    Log.d("XMPPClient", "Blacklist: $value")
                }
                // Register my custom SASL authentication method
                SASLAuthentication.registerSASLMechanism(CustomScramMechanism())

                // Sets the global reply timeout to 8000 ms for IQ requests such as the archive,
                // ping and offline queries.
                SmackConfiguration.setDefaultReplyTimeout(8000)
                HOST_DOMAIN = "api.chat-server.example"
                HOST_IP = "api.chat-server.example"

                // NA overrides both companion values, and every other region keeps the defaults
                // set just above.
                if (serverRegion == ServerRegion.NA) {
                    HOST_DOMAIN = "useu-api.chat-server.example"
                    HOST_IP = "203.0.113.20"
                }

                // host_name starts as HOST_IP and is replaced by the host part of what
                // BuildConfig.origin returns. Only UnknownHostException is caught here.
                var host_name = HOST_IP
                try {
                    // the host setting, when set, puts the chat server on this machine (port 5222 as ever)
                    host_name = URI(BuildConfig.origin("xmpp://$HOST_DOMAIN")).host
                }
                catch (e: UnknownHostException) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)

                }

                // setHost bypasses the DNS lookup of the XMPP domain. TLS is required, and the
                // connect timeout is 2000 ms on port 5222.
                builder = XMPPTCPConnectionConfiguration.builder()
                    .setUsernameAndPassword(user_id, "")
                    .setXmppDomain("ejabberd")
                    .setPort(5222)
                    .setConnectTimeout(2000)
                    .enableDefaultDebugger()
                    .setLanguage(Locale.ENGLISH)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                    .setHost(host_name)

                xmppConfiguration = builder.build()
            }
            catch (e: XmppStringprepException) {
                e.printStackTrace()
            }
        }
        catch (e: UnknownHostException) {
            e.printStackTrace()
        }

        // These static defaults apply to connections created afterwards, so the same flags are
        // also set directly on this connection below.
        XMPPTCPConnection.setUseStreamManagementDefault(true);

        XMPPTCPConnection.setUseStreamManagementResumptionDefault(true);

        // In always mode, this client answers every incoming receipt request automatically.
        DeliveryReceiptManager.setDefaultAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.always);
        if (mConnection == null) {
            mConnection = XMPPTCPConnection(xmppConfiguration)
        }
        mConnection!!.setUseStreamManagementResumption(true);
        mConnection!!.setUseStreamManagement(true);
        // Asks the server to hold the session for resumption for 60 seconds.
        mConnection!!.setPreferredResumptionTime(60 * 1);

        val pingManager = PingManager.getInstanceFor(mConnection)
        pingManager.setPingInterval(45)
        pingManager.registerPingFailedListener(PingFailedListener())

        val connection = ReconnectionManager.getInstanceFor(mConnection)
        // With a fixed delay, every retry waits RECONNECTION_RETRY_DELAY seconds instead of
        // backing off.
        connection.setReconnectionPolicy(ReconnectionPolicy.FIXED_DELAY);
        connection.enableAutomaticReconnection()
        connection.setFixedDelay(RECONNECTION_RETRY_DELAY)
        connection.addReconnectionListener(XMPPListener())
    }

    companion object {
        /**
         * These fields are shared by every XMPPClient instance and are only read in init. Each
         * construction overwrites them, so concurrent instances see the region of the last one
         * built.
         */
        private var HOST_IP = "203.0.113.10";
        private var HOST_DOMAIN = "api.chat-server.example";
        const val RECONNECTION_RETRY_DELAY = 10; //10 seconds
    }
}
