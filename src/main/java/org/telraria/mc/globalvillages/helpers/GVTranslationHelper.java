/*
 * Turns chat components or translation keys into plain text. A TranslatableContents value is
 * looked up by its key in the current Language with getOrDefault; any other component falls back
 * to getString().
 */
package org.telraria.mc.globalvillages.helpers;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;

public class GVTranslationHelper {

  public static String getTranslatedText(Component component) {
    if (component instanceof TranslatableContents translatableComponent) {
      String translationKey = translatableComponent.getKey();
      return Language.getInstance().getOrDefault(translationKey);
    }

    return component.getString();
  }

  public static String getTranslatedText(String value) {
    return getTranslatedText(Component.translatable(value));
  }
}
