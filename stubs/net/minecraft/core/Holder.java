// Stand-in of Minecraft's net.minecraft.core.Holder (a reference to a registered value).
package net.minecraft.core;

public interface Holder<T> {
    T m_203334_();

    class Reference<T> implements Holder<T> {
        private final T value;

        /** Host constructor: a holder of an already made value. */
        public Reference(T value) {
            this.value = value;
        }

        @Override
        public T m_203334_() { return value; }
    }
}
