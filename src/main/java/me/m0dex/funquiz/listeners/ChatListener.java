/*
 * Reads chat to drive two admin tools and quiz answers. A player in the adding tool goes through
 * the Stage steps, one message each. The first word becomes the name, then comes the question
 * text, then answers until a message containing END, then reward commands until END. After that a
 * Question is built and added unless an equal one is already listed. A player in the removal tool
 * sends a question index to remove. Otherwise a message starting with ? is checked against the
 * current question, and the sender's cached right or wrong count goes up. A tool message cancels
 * the event, which also keeps it from counting as an answer.
 */
package me.m0dex.funquiz.listeners;

import java.util.ArrayList;
import java.util.List;

import me.m0dex.funquiz.FunQuiz;
import me.m0dex.funquiz.utils.Common;
import me.m0dex.funquiz.utils.Lang;
import me.m0dex.funquiz.utils.PlayerCache;
import me.m0dex.funquiz.utils.Question;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener{
	FunQuiz instance = FunQuiz.getInstance();
	
	/**
	 * The draft fields belong to this listener instance, not to a player, and keep their values
	 * across messages until a draft is added.
	 */
	String name = "";
	String question = "";
	List<String> answers = new ArrayList<>();
	List<String> rewards = new ArrayList<>();
	Stage stage = null;
	
	@EventHandler(ignoreCancelled = true)
	public void onAsyncPlayerChatEvent(AsyncPlayerChatEvent e) {
		Player player = e.getPlayer();
		// Loaded on join by PlayerListener; read here only to raise the answer counts.
		PlayerCache pCache = instance.playerData.get(player.getUniqueId());
		
		String message = Common.stripColours(e.getMessage());
		
		if(instance.addingToolPlayers.contains(player)){
			// Player exit condition
			e.setCancelled(true);
			// Any message containing STOP, even inside a word, leaves the tool; the draft gathered
			// so far is not cleared.
			if(!message.contains("STOP")){
				
				// An empty name marks a fresh draft, so its first message is taken as the name.
				if(name == "") stage = Stage.NAME;
				
				switch(stage){
				case NAME: name = message.split(" ")[0];
				stage = Stage.QUESTION;
				Common.tell(player, Lang.ENTER_QUESTION);
				break;
				
				case QUESTION: question = message;
				stage = Stage.ANSWERS;
				Common.tell(player, Lang.ENTER_ANSWERS);
				break;
				
				case ANSWERS: 
					if(!message.contains("END")){
						answers.add(message);
						Common.tell(player, Lang.ANSWER_ADDED);
					} else {
						stage = Stage.REWARDS;
						Common.tell(player, Lang.ENTER_REWARD_CMDS);
					}
				break;
				
				case REWARDS:
					if(!message.contains("END")){
						rewards.add(message);
						Common.tell(player, Lang.REWARD_CMD_ADDED);
					} else {
						Question quest = new Question(instance, name, question, answers, rewards);
						
						if(!instance.questions.contains(quest)){
							instance.addQuestion(quest);
							// We must clear the lists here so the next time a tool is used it's empty
							stage = Stage.NAME; name = ""; question = ""; answers.clear(); rewards.clear();
							Common.tell(player, Lang.QUESTION_ADDED);	
							instance.addingToolPlayers.remove(player);
							Common.tell(player, Lang.EXITED_ADDING_TOOL);
						} else {
							// A duplicate leaves the draft fields as they were.
							Common.tell(player, Lang.QUESTION_NOT_ADDED);
							instance.addingToolPlayers.remove(player);
							Common.tell(player, Lang.EXITED_ADDING_TOOL);
						}
						
					}
				break;
				}
				
			}else{ 
				instance.addingToolPlayers.remove(player);
				Common.tell(player, Lang.EXITED_ADDING_TOOL);
			}
		}
		
		if(instance.removalToolPlayers.contains(player) && !e.isCancelled()){
			e.setCancelled(true);
			if(!message.contains("STOP")) {
				int index = Common.tryParseInt(message);
				// Non-negative integer
				if(index > -1 && index < instance.questions.size()){
					instance.removeQuestion(index);
					Common.tell(player, Lang.QUESTION_REMOVED);
					instance.removalToolPlayers.remove(player);
					Common.tell(player, Lang.EXITED_REMOVAL_TOOL);
				} else {
					Common.tell(player, Lang.INVALID_INDEX);
				}
			} else {
					instance.removalToolPlayers.remove(player);
					Common.tell(player, Lang.EXITED_REMOVAL_TOOL);
				}
		}
		
		// If a question is currently active and the player begins their message with ? then they're answering it,
		// unless a tool above consumed the message. The question is read once, as the quiz may end on another thread.
		Question current = instance.currentQuestion;
		if(current != null && !e.isCancelled() && message.startsWith("?")  ){
			e.setCancelled(true);
			
			// The text after ? is judged; from the replies sent, -1 means too late, 0 wrong, 1
			// right and 2 already answered right.
			switch(current.parseAnswer(message.substring(1), player)  )
			{
			case -1:
				Common.tell(player, Lang.TOO_LATE_TO_ANSWER); break;
			case 0:
				Common.tell(player, Lang.WRONG_ANSWER); 
				instance.updatePlayerCache(player.getUniqueId(),pCache.getAnsweredRight(),pCache.getAnsweredWrong()+1);
				break;
			case 1:
				Common.tell(player, Lang.RIGHT_ANSWER);
				instance.updatePlayerCache(player.getUniqueId(),pCache.getAnsweredRight()+1,pCache.getAnsweredWrong());
				break;
			case 2:
				Common.tell(player, Lang.ALREADY_ANSWERED_RIGHT); break;
			}
		}
	}

}
