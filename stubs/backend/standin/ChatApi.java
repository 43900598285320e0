// Stand-in for the clinic's backend (test/dev use only): the chat screens' endpoints.
package standin;

/** Endpoints of the chat screens; state from the seed's "chat" section. */
final class ChatApi {

    private final Backend backend;
    private final State state;

    private ChatApi(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }

    static void install(Backend b) {
        ChatApi api = new ChatApi(b);
    }
}
