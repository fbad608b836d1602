// Stand-in for the Bukkit API (stubs/), written from FunQuiz's calls, not from Bukkit's source.
// Listeners: each @EventHandler method is found by its event parameter and honours ignoreCancelled.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	/** Each handler: the plugin, the listener and its method. */
	private final List<Object[]> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Public methods only; Bukkit also finds non-public handlers.
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
				handlers.add(new Object[] { plugin, listener, method });
	}

	public void unregisterAll(JavaPlugin plugin) { handlers.removeIf(handler -> handler[0] == plugin); }

	/**
	 * Bukkit also cancels the plugin's tasks; this does not.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		plugin.setEnabled(false);
		unregisterAll(plugin);
	}

	/** A handler that an earlier one unregistered while the event runs is not called. */
	public void callEvent(Event event) {
		for (Object[] handler : new ArrayList<>(handlers)) {
			Method method = (Method) handler[2];
			if (!handlers.contains(handler) || !method.getParameterTypes()[0].isInstance(event)) continue;
			if (event.isCancelled() && method.getAnnotation(EventHandler.class).ignoreCancelled()) continue;
			try {
				method.invoke(handler[1], event);
			} catch (ReflectiveOperationException ex) {
				Logger.getLogger("Server").log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + handler[1].getClass().getName(), ex.getCause());
			}
		}
	}
}
