/*
 * Builds the viewer's 1D, 2D and 3D display settings objects and, when a settings directory is
 * given, overrides their defaults from a properties file named sv_setting in that directory. The
 * constructor adds a trailing separator to the directory and records the menu file path for
 * getMenuFile. It then creates the three settings holders before calling parseConfigs, which
 * writes into them. parseConfigs loads the file into the JVM-wide system properties and copies the
 * keys it recognizes into config1d and config2d; config3d is created but receives no values here.
 */
import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class Configuration {

    /**
     * Public holders read by the rest of the program; each keeps its constructor defaults unless a
     * matching key appears in the settings file.
     */
    public CPlane config1d;
    public Config2D config2d;
    public Config3D config3d;
    /**
     * Stays null when no settings directory is given, so getMenuFile then returns null.
     */
    private String sv_menu;

    public Configuration(String setting_dir) {
	if (setting_dir != null) {
	    // The trailing separator lets later code join file names by plain concatenation, e.g.
	    // "/cfg" becomes "/cfg/", giving the menu path "/cfg/sv_menu".
	    if (!setting_dir.endsWith(File.separator))
		setting_dir = setting_dir + File.separator;
	    sv_menu = setting_dir + "sv_menu";
	}

	config1d = new CPlane();
	config2d = new Config2D();
        config3d = new Config3D();

	// read in properties file (if any) into configuration object
	if (setting_dir != null)
	    parseConfigs(setting_dir, "sv_setting");
    }

    public String getMenuFile() {
	return sv_menu;
    }

    /**
     * Reads inputdir + filename, then applies each known key in turn. A missing or unreadable
     * file, or an exception from any step outside the colour blocks, is caught at the end, so
     * settings applied before the failure stay and the rest keep their defaults.
     */
    private void parseConfigs(String inputdir, String filename) {
        String value;
        filename = inputdir + filename;
	try {
            FileInputStream propFile = new FileInputStream(filename);
            // The loaded table uses the current system properties as its defaults and then
            // replaces them. Every later System.getProperty lookup anywhere in the JVM therefore
            // sees file values first and falls back to the earlier properties.
            Properties props = new Properties(System.getProperties());
	    props.load(propFile);
	    propFile.close();
	    System.setProperties(props);

	    value = System.getProperty("connect_points_1d");
	    // Boolean options are switched on only by the exact, case-sensitive text "yes"; "Yes",
	    // "no" or any other value leaves the field as constructed, so the file can enable an
	    // option but never disable one.
	    if ((value != null) && value.equals("yes"))
		config1d.connect_point = true;

	    value = System.getProperty("color_by_amr_1d");
	    if ((value != null) && value.equals("yes"))
		config1d.amr = true;

	    value = System.getProperty("color_by_info_1d");
	    if ((value != null) && value.equals("yes"))
		config1d.color_by_info = true;

	    value = System.getProperty("color_by_set_1d");
	    if ((value != null) && value.equals("yes"))
		config1d.color_by_set = true;

	    value = System.getProperty("tickmark_1d");
	    if ((value != null) && value.equals("yes")) 
		config1d.tickmark = true;
	    
	    value = System.getProperty("display_label_1d");
	    if ((value != null) && value.equals("yes"))
		config1d.display_label = true;

	    value = System.getProperty("display_legend_1d");
	    if ((value != null) && value.equals("yes"))
		config1d.display_legend = true;

	    value = System.getProperty("colormap_1d");
	    if (value != null)
		config1d.colormap = inputdir + value.trim();

	    value = System.getProperty("x_label_1d");
	    if (value != null)
		config1d.xLabel = value.trim();

	    value = System.getProperty("y_label_1d");
	    if (value != null)
		config1d.yLabel = value.trim();

	    value = System.getProperty("x_label_rotate_1d");
	    if ((value != null) && value.equals("yes")) 
		config1d.isXLabelRotate = true;
	    
	    value = System.getProperty("y_label_rotate_1d");
	    if ((value != null) && value.equals("yes")) 
		config1d.isYLabelRotate = true;
	    
	    value = System.getProperty("global_mode_1d");
	    if ((value != null) && value.equals("yes"))
		config1d.global_mode = true;

	    value = System.getProperty("overlay_mode_1d");
	    if ((value != null) && value.equals("yes"))
		config1d.overlay_mode = true;

	    value = System.getProperty("discard_mode_1d");
	    if ((value != null) && value.equals("yes"))
		config1d.discard_mode = true;

	    value = System.getProperty("display_time_1d");
	    if ((value != null) && value.equals("yes"))
		config1d.display_time= true;

	    String red    = System.getProperty("bgColor_1d_red");
	    String green  = System.getProperty("bgColor_1d_green");
	    String blue   = System.getProperty("bgColor_1d_blue");
	    
	    // The background colour is applied only when all three components are present. Each must
	    // parse as an integer that Color accepts, 0 to 255; otherwise the local catch prints a
	    // message and the previous colour stays.
	    if((red !=null) && (green != null) && (blue != null)) {
		Color c = null;
		
		try {
		    c = new Color ((Integer.valueOf(red)).intValue(),
				   (Integer.valueOf(green)).intValue(),
				   (Integer.valueOf(blue)).intValue());
		    
		    if (c != null)
			config1d.bgColor = c;
		} catch (Exception e){
		    System.out.println ("Color is not valid.");
		}
	    }
	    
	    
	    value = System.getProperty("plot_mode_2d");
	    if (value != null) 
		config2d.plotmode_2d = Integer.valueOf(value);
	    
	    value = System.getProperty("delay_regenerating_2d");
	    if ((value != null) && value.equals("yes"))
		config2d.delay_regenerating_2d = true;
	    
	    value = System.getProperty("bounding_box_2d");
	    if ((value != null) && value.equals("yes"))
		config2d.bounding_box_2d = true;
	    
	    value = System.getProperty("xymesh_2d");
	    if ((value != null) && value.equals("yes"))
		config2d.xymesh_2d = true;
	    
	    value = System.getProperty("xyticks_2d");
	    if ((value != null) && value.equals("yes"))
		config2d.xyticks_2d = true;
	    
	    value = System.getProperty("zticks_2d");
	    if ((value != null) && value.equals("yes"))
		config2d.zticks_2d = true;

	    value = System.getProperty("display_grid_2d");
	    if ((value != null) && value.equals("yes"))
		config2d.display_grid_2d = true;
	    
	    value = System.getProperty("vector_plot_2d");
	    if ((value != null) && value.equals("yes"))
		config2d.vector_plot_2d = true;
	    
	    value = System.getProperty("x_label_2d");
	    if (value != null)
		config2d.xLabel = value.trim();
	    
	    value = System.getProperty("y_label_2d");
	    if (value != null)
		config2d.yLabel = value.trim();
	    
	    value = System.getProperty("z_label_2d");
	    if (value != null)
		config2d.zLabel = value.trim();
	    
	    value = System.getProperty("colormap_2d");
	    if (value != null)
		config2d.colormap_2d = inputdir + value.trim();

	    value = System.getProperty("global_mode_2d");
	    if ((value != null) && value.equals("yes"))
		config2d.global_mode = true;
	    	    
	    value = System.getProperty("overlay_mode_2d");
	    if ((value != null) && value.equals("yes"))
		config2d.overlay_mode = true;

	    value = System.getProperty("discard_mode_2d");
	    if ((value != null) && value.equals("yes"))
		config2d.discard_mode = true;

	    value = System.getProperty("display_time_2d");
	    if ((value != null) && value.equals("yes"))
		config2d.display_time= true;

	    red    = System.getProperty("bgColor_2d_red");
	    green  = System.getProperty("bgColor_2d_green");
	    blue   = System.getProperty("bgColor_2d_blue");
	    
	    if((red !=null) && (green != null) && (blue != null)) {
		Color c = null;
		
		try {
		    c = new Color ((Integer.valueOf(red)).intValue(),
				   (Integer.valueOf(green)).intValue(),
				   (Integer.valueOf(blue)).intValue());

		    if (c != null)
			config2d.bgColor = c;
		} catch (Exception e){
		    System.out.println ("Color is not valid.");
		}
	    }
	    
	} catch (Exception e) {
	    e.printStackTrace();
	    System.err.println("I/O failed while reading the configuration file...");
	}
    }//end of parseConfigs
}
