// Stand-in of Minecraft's net.minecraft.util.RandomSource (a random number source).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() {
        // Minecraft returns its own LegacyRandomSource here, not a java.util.Random wrapper.
        return new JavaRandom(new Random());
    }

    /** Host: a seeded source (repeatable). */
    static RandomSource create(long seed) {
        return new JavaRandom(new Random(seed));
    }

    double m_188500_();

    float m_188501_();

    int m_188503_(int bound);

    long m_188505_();

    /** Host: a normally distributed double (mean 0, deviation 1). */
    double nextGaussian();

    /** Host: the java.util.Random-backed implementation. */
    final class JavaRandom implements RandomSource {
        private final Random random;

        public JavaRandom(Random random) {
            this.random = random;
        }

        @Override
        public double m_188500_() { return random.nextDouble(); }

        @Override
        public float m_188501_() { return random.nextFloat(); }

        @Override
        public int m_188503_(int bound) { return random.nextInt(bound); }

        @Override
        public long m_188505_() { return random.nextLong(); }

        @Override
        public double nextGaussian() { return random.nextGaussian(); }
    }
}
