package jp.rallelix.da.modules.model.remote;

public final class R {
    private R() {
    }
}
