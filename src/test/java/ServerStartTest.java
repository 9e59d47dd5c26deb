/*
 * Tests the server's start and the readers of its settings and menu files. The first test builds
 * and disposes its own server rather than using ServerCase. Settings are parsed into per-dimension
 * configs with yes/no switches and colour channels. The menu parser is checked for the ids,
 * levels, parents and packages it gives items across the 1d, 2d and vector sections.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Enumeration;

import org.junit.Test;

import sv.kernel.FilterMenuHandler;
import sv.util.MenuInfo;

public class ServerStartTest {
  @Test
  public void serverStartsWithSettingsAndTabs() throws Exception {
    int port = ServerCase.freePort();
    svserver s = new svserver(port, "settings");
    // Disposing in finally frees the port and the window even when an assertion fails.
    try {
      assertEquals("Server is ready to port " + port, s.monitor.getText());
      assertEquals(2, s.tabbedPane.getTabCount());
      assertEquals("System Menus", s.tabbedPane.getTitleAt(0));
      // Selecting the second tab replaces the monitor text.
      s.tabbedPane.setSelectedIndex(1);
      assertEquals("Scivis desktop control.", s.monitor.getText());
      assertTrue(s.configHandler.config1d.display_legend);
    } finally {
      s.dispose();
    }
  }

  @Test
  public void configurationReadsSwitchesAndColours() throws Exception {
    File dir = Files.createTempDirectory("svset").toFile();
    try (FileWriter w = new FileWriter(new File(dir, "sv_setting"))) {
      // Only lowercase "yes" sets a switch, so "Yes" leaves tickmark off. A red channel of 300
      // makes the 2D background keep the default, as the assertion against Configuration(null)
      // checks.
      w.write("color_by_amr_1d=yes\ntickmark_1d=Yes\nbgColor_1d_red=10\nbgColor_1d_green=20\n"
          + "bgColor_1d_blue=30\nbgColor_2d_red=300\nbgColor_2d_green=0\nbgColor_2d_blue=0\n");
    }
    java.util.Properties saved = System.getProperties();
    Configuration c = new Configuration(dir.getPath());
    System.setProperties(saved); // the keys read stay out of later tests
    assertTrue(c.config1d.amr);
    assertFalse(c.config1d.tickmark);
    assertEquals(new Color(10, 20, 30), c.config1d.bgColor);
    assertEquals(new Configuration(null).config2d.bgColor, c.config2d.bgColor);
    assertEquals(dir.getPath() + File.separator + "sv_menu", c.getMenuFile());
  }

  @Test
  public void menuHandlerGivesIdsLevelsAndParentsAcrossSections() throws Exception {
    File f = File.createTempFile("menu", "");
    try (FileWriter w = new FileWriter(f)) {
      w.write("begin 1d\n<item> NAME=\"One\", CLASS=\"A\", PACKAGE=\"p\"\nend\n"
          + "begin 2d\n<menu> Group\n<item> NAME=\"Two\", CLASS=\"B\", PACKAGE=\"p\"\n</menu>\nend\n"
          + "begin vector\n<item> NAME=\"Three\", CLASS=\"C\", PACKAGE=\"q\"\nend\n");
    }
    // The constructor fills the static vectors. Ids count entries in file order across sections,
    // so Group is 2 and Three is 4, and vector items go to menuVec4D.
    new FilterMenuHandler(f.getPath());
    MenuInfo one = (MenuInfo) FilterMenuHandler.menuVec.firstElement();
    assertEquals("One", one.name);
    assertEquals(1, one.id);
    assertEquals(-1, one.parent);
    assertTrue(one.isItem);
    MenuInfo group = (MenuInfo) FilterMenuHandler.menuVec2D.elementAt(0);
    MenuInfo two = (MenuInfo) FilterMenuHandler.menuVec2D.elementAt(1);
    assertFalse(group.isItem);
    assertEquals(2, group.id);
    assertEquals(1, two.level);
    assertEquals(group.id, two.parent);
    assertEquals("B", two.className);
    assertEquals("p", two.directory);
    MenuInfo three = (MenuInfo) FilterMenuHandler.menuVec4D.firstElement();
    assertEquals(4, three.id);
    assertEquals(0, three.level);
    assertEquals("q", three.directory);
  }
}
