// Stand-in for NeoForge: the event in which mods add their commands to the server's dispatcher, written for this mod's calls.
package net.neoforged.neoforge.event;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.bus.api.Event;

public class RegisterCommandsEvent extends Event {
    private final CommandDispatcher<CommandSourceStack> dispatcher;

    public RegisterCommandsEvent(CommandDispatcher<CommandSourceStack> dispatcher) { this.dispatcher = dispatcher; }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }
}
