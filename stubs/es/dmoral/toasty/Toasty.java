// Stand-in for Toasty (com.github.GrenderG:Toasty, JitPack only, not served): keeps the configured toast text size.
package es.dmoral.toasty;

public class Toasty {
    private static int textSize = 16;

    private Toasty() {
    }

    public static class Config {
        private int textSize = Toasty.textSize;

        private Config() {
        }

        public static Config getInstance() {
            return new Config();
        }

        public Config setTextSize(int sizeInSp) {
            textSize = sizeInSp;
            return this;
        }

        public void apply() {
            Toasty.textSize = textSize;
        }
    }
}
