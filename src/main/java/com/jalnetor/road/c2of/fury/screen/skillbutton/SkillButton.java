/*
 * Callbacks a SkillButtonMask uses to end a skill and read its remaining uses.
 */
package com.jalnetor.road.c2of.fury.screen.skillbutton;

public interface SkillButton {

    public void startSkill();

    public void endSkill();

    public void setEnable(boolean enable);

    public int getCount();
}
