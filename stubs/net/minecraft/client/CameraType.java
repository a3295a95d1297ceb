// Stand-in of Minecraft's net.minecraft.client.CameraType (first person or one of the two third-person views).
package net.minecraft.client;

public enum CameraType {
    /**
     * This stub lacks the game's THIRD_PERSON_BACK view.
     */
    FIRST_PERSON,
    THIRD_PERSON_FRONT;

    public boolean m_90612_() {
        return this == FIRST_PERSON;
    }
}
