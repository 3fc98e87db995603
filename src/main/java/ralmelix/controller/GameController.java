/*
 * Runs one game session: each round gives six start numbers and a target, and the player combines
 * two numbers at a time with an operator to reach the target. The screen reports clicks through
 * numberSelected, operatorSelected, cancelOperation and undo. Each of these edits the shared board
 * state (currentNumbers, currentOperations, the pending first number and operator), pushes a
 * UserAction and redraws. Completed operations pass through interpretResult, which keeps the best
 * result and ends the round on an exact hit. In challenge games update also ends the round when
 * the clock reaches zero, and nextRound then starts another round or shows stats.
 */
package ralmelix.controller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Stack;

import ralmelix.RalmeLix;
import ralmelix.Settings;
import ralmelix.model.ArithmeticOperation;
import ralmelix.model.ArithmeticOperator;
import ralmelix.model.GameType;
import ralmelix.model.Round;
import ralmelix.model.RoundGenerator;
import ralmelix.model.RoundResult;
import ralmelix.model.UserAction;
import ralmelix.model.UserActionType;
import ralmelix.screen.GameScreen;
import ralmelix.screen.StatsScreen;
import ralmelix.util.MyArrayUtil;

public class GameController {
	static boolean DEBUG = true;
	RalmeLix ralmeLix;
	GameScreen gameScreen;
	MainController parentController;
	GameType gameType;
	public Round round;
	StatsScreen statsScreen;
	/**
	 * Working copy of the round's start numbers; -1 marks a slot that an operation has consumed,
	 * and numberSelected ignores clicks on it.
	 */
	public int[] currentNumbers;
	/**
	 * Slot of the pending first operand, or -1 when none is picked.
	 */
	public int currentFirstNumberIndex;
	///show all operations in the board for the current round
	public ArrayList<ArithmeticOperation> currentOperations; 
	public ArithmeticOperator currentArithmeticOperator;
	/// Undo is done traversing this stack from last to first
	Stack<UserAction> userActions;
	/**
	 * Closest qualifying result so far, or -1 before there is one; interpretResult sets it
	 * together with bestResultTime and bestPoint.
	 */
	int bestResult = -1;
	int bestResultTime = -1;
	ArrayList<ArithmeticOperation> bestOperations;
	int bestPoint;
	
	public ArrayList<RoundResult> roundResults;
	/**
	 * Zero-based round count; only challenge games advance it.
	 */
	int roundIndex;
	/**
	 * Seconds on the clock: time elapsed in training, or time remaining from 90 in challenge, as
	 * startTimer sets it.
	 */
	float gameTime = 0;
	int pointsCumulative;
	
		
	/**
	 * The screen is created before startRound because startRound and updateGui both write to
	 * gameScreen.
	 */
	public GameController(RalmeLix ralmeLix, MainController mainController, GameType type){
		parentController = mainController;
		gameType = type;
		
		gameScreen = new GameScreen(ralmeLix, this, type);
		ralmeLix.setScreen(gameScreen);
		this.ralmeLix = ralmeLix;
		
		roundResults = new ArrayList<RoundResult>(); 
		roundIndex= 0;

		startRound();
		
	}
	public void startRound(){
		round = RoundGenerator.GenerateRound();
		clear();
		gameScreen.clear();
		
		updateGui();
	}

	
	/**
	 * Training counts up, while challenge counts down and ends the round at zero; the shown time
	 * is truncated to whole seconds.
	 */
	public void update(float deltaTime) {
		if (gameType== GameType.TRAINING)
			gameTime = gameTime + deltaTime;
		else if (gameType == GameType.CHALLENGE){
			gameTime = gameTime - deltaTime;
			if (gameTime <=0)
				roundOver();
		}
		gameScreen.updateTimeText("" + ((int)gameTime));
	}
	/**
	 * Picks the solved message, the within-9 message or the default time's-up message. It then
	 * stores the distance, 90 minus bestResultTime and bestPoint, and adds bestPoint to the
	 * running total. A challenge best found with 60 seconds left stores 30.
	 */
	private void roundOver(){
		String tmpMessage = "Time's Up!";
		String tmpMessage1 = "";
		String tmpMessage2 = "You could not solve the problem";
		
		
		if (bestResult == round.result){
			tmpMessage = "Solved!";
			if (gameType== GameType.TRAINING){
				tmpMessage2 = "You solved in " + ((int)gameTime) + " seconds";
			}
			else{
				tmpMessage2 = "You got " + bestPoint + " points in this round ";
			}
		}
		else if (Math.abs(bestResult-round.result ) <=9){
			tmpMessage1 = "Your best solution is " + Math.abs(bestResult-round.result ) + " close";
			tmpMessage2 = "You got " + bestPoint + " points in this round ";
		}
		
		this.roundResults.add(new RoundResult(Math.abs(bestResult-round.result ), 90-bestResultTime, bestPoint ));
		pointsCumulative = pointsCumulative + bestPoint;
		gameScreen.showRoundOverPanel( tmpMessage, tmpMessage1, tmpMessage2, bestResult == round.result);
	}
	/**
	 * Halves 1024 for each unit of distance and scales the result by (90 + gameTime) / 180. For
	 * example, distance 2 with gameTime 45 gives 256 * 135 / 180 = 192, and any distance beyond 9
	 * gives 0.
	 */
	private int getRoundPoints(){
		if(Math.abs(bestResult-round.result ) >9)
			return 0;
		else
			return (int) (1024 / Math.pow(2, Math.abs(bestResult-round.result )) * (90+gameTime)/180);  // the distance here is measured to max time is 90 sec
	}
	/**
	 * The stored high score is replaced and saved only when the session total beats it.
	 */
	private void showStatsScreen(){
		if (Settings.HIGH_SCORE < pointsCumulative){
			Settings.HIGH_SCORE = pointsCumulative;
			Settings.saveSettings();
		}
		statsScreen = new StatsScreen(ralmeLix, this);
		ralmeLix.setScreen(statsScreen);
	}
	public void numberSelected(int numberIndex) {
		// Do nothing if this number is already used in a partialy complete operation
		// or used in any of the completed ones
		 if (currentNumbers[numberIndex]== -1)
			 return;
		 
		 // If this is a redundant click on the previous cell then just return
		 else if (numberIndex == currentFirstNumberIndex)
			 return;
		 
		 // After five operations one number is left with nothing to combine it with, and the
		 // screen has no sixth operation row for it
		 else if (currentFirstNumberIndex == -1 && currentOperations.size() == 5)
			 return;
		 
		 else if (currentFirstNumberIndex == -1){
			 currentFirstNumberIndex = numberIndex;
			 updateGui();
			 userActions.push(new UserAction(UserActionType.FirstNumberSelected));
		 }
		 else if(ArithmeticOperation.CheckOperation(currentNumbers[currentFirstNumberIndex], currentNumbers[numberIndex], currentArithmeticOperator)){
			 ArithmeticOperation tmpOperation = new ArithmeticOperation(currentNumbers[currentFirstNumberIndex], currentNumbers[numberIndex], currentArithmeticOperator);
			 currentOperations.add(tmpOperation);
			 interpretResult(tmpOperation.getResult());
			 // The result goes into the lower of the two slots and the higher slot is emptied, so
			 // combining slots 1 and 4 fills slot 1 and empties slot 4.
			 currentNumbers[Math.min(numberIndex, currentFirstNumberIndex)] = tmpOperation.getResult();
			 currentNumbers[Math.max(numberIndex, currentFirstNumberIndex)] = -1;
			 
			 currentFirstNumberIndex = -1;
			 currentArithmeticOperator = ArithmeticOperator.UNDEFINED;
			 updateGui();
			 userActions.push(new UserAction(UserActionType.SecondNumberSelected));
		 }
	}
	public void operatorSelected(ArithmeticOperator operator) {
		 currentArithmeticOperator = operator;
		 userActions.push(new UserAction(UserActionType.OperatorSelected));
		 updateGui();
	}
	public void clear() {
		currentNumbers =  Arrays.copyOf(round.startNumbers, 6); //deep copy
		currentOperations = new ArrayList<ArithmeticOperation>();
		
		currentFirstNumberIndex = -1;
		currentArithmeticOperator = ArithmeticOperator.UNDEFINED;
		userActions = new Stack<UserAction>();
		bestResult = -1;
		bestResultTime = -1;
		bestPoint = 0;
	}
	/**
	 * An index inside currentOperations cancels that completed operation, and any other index
	 * cancels the pending one. Slots are matched by value: the first slot equal to the result gets
	 * number1 back, and the first -1 slot gets number2.
	 */
	public void cancelOperation(int operationIndex){
		if (operationIndex< currentOperations.size()){
			ArithmeticOperation _operation = currentOperations.get(operationIndex);
			currentOperations.remove(operationIndex);
			int _result = _operation.getResult();
			int i;
			for (i = 0; i< currentNumbers.length; i++){					// Put the first number of the operation back in place of its result
				if (_result== currentNumbers[i]){
					currentNumbers[i] = _operation.number1;
					break;
				}
			}
			for (i = 0; i< currentNumbers.length; i++){					// add the second number of the operation in the first empty slot
				if (currentNumbers[i]== -1){
					currentNumbers[i] = _operation.number2;
					break;
				}
			}
			userActions.push(new UserAction(UserActionType.CancelOperation, _operation, operationIndex));
		}
		else{		
			// This branch indexes with currentFirstNumberIndex, so a first number must be selected
			// when it runs.
			userActions.push(new UserAction(UserActionType.CancelIncompleteOperation, currentNumbers[currentFirstNumberIndex], currentArithmeticOperator));  // this is enough to save the state of current incomplete operartion
			currentFirstNumberIndex = - 1;
			currentArithmeticOperator = ArithmeticOperator.UNDEFINED;
			
		}
		
		updateGui();
	}
	public boolean canCancelOperation(int i){		// An operation can be canceled only if end result is not used in the next operations
		ArithmeticOperation _operation = currentOperations.get(i);
		// True while the result still sits in some slot, meaning no later operation has used it;
		// the match is by value.
		return MyArrayUtil.contains(currentNumbers, _operation.getResult());
	}
	
	// Checks if we have the best combination 
	private void interpretResult (int i){
		// A result qualifies only within 9 of the target and strictly closer than the current
		// best, so a tie keeps the earlier best. Copying the list keeps later edits to
		// currentOperations out of bestOperations.
		if (Math.abs(i-round.result ) < 10 && Math.abs(bestResult-round.result ) > Math.abs(i-round.result )){
			this.bestResult = i;
			this.bestResultTime = ((int)gameTime);
			this.bestPoint=  getRoundPoints();
			this.bestOperations = (ArrayList<ArithmeticOperation>) this.currentOperations.clone();
			
			if(i== round.result)
				roundOver();
		}
	}
	/**
	 * Cancel actions carry the data needed to reverse them. Any other popped action just peels the
	 * current state back one step: first the operator, else the first number, else the last
	 * operation, which comes back with its operator and first operand selected.
	 */
	public void undo(){
		if (this.userActions.size() == 0){
			// Nothing to undo
		}
		else{
			UserAction tmpUserAction = userActions.pop();
			if (tmpUserAction.type == UserActionType.CancelOperation){
				// The operation is reinserted at its old index. The first slot holding number1
				// shows the result again, and the first slot holding number2 is emptied.
				currentOperations.add(tmpUserAction.operationIndex, tmpUserAction.operation);

				int i;
				for (i = 0; i<currentNumbers.length; i++){
					if (currentNumbers[i] == tmpUserAction.operation.number1){
						currentNumbers[i] = tmpUserAction.operation.getResult();
						break;
					}
				}
				for (i = 0; i<currentNumbers.length; i++){
					if (currentNumbers[i] == tmpUserAction.operation.number2){
						currentNumbers[i] = -1;
						break;
					}
				}
				
			}
			
			else if (tmpUserAction.type == UserActionType.CancelIncompleteOperation){

				for (int i = 0; i <6; i++){  // 6 here is the size of the starting values in the rounds
					if (currentNumbers[i]==tmpUserAction.firstNumber){
						this.currentFirstNumberIndex= i;
						break;
					}
				}
				this.currentArithmeticOperator = tmpUserAction.arithmeticOperator;		
			}
			else if (currentArithmeticOperator != ArithmeticOperator.UNDEFINED){
				this.currentArithmeticOperator = ArithmeticOperator.UNDEFINED;
			}
			else if (currentFirstNumberIndex != -1){
				this.currentFirstNumberIndex = -1;
			}
			else if (currentOperations.size() > 0)
			{
				// Undo the last operation and cancel the operator and first number
				
				ArithmeticOperation lastOperation = currentOperations.get(currentOperations.size()-1);
				currentOperations.remove(currentOperations.size()-1);
				int i;
				for (i = 0; i<currentNumbers.length; i++){
					if (currentNumbers[i] == lastOperation.getResult()){
						currentNumbers[i] = lastOperation.number1;
						currentArithmeticOperator = lastOperation.operator;
						currentFirstNumberIndex = i;
						break;
					}
				}
				for (i = 0; i<currentNumbers.length; i++){
					if (currentNumbers[i] == -1){
						currentNumbers[i] = lastOperation.number2;
						break;
					}
				}
			}
				
			updateGui();
		}
	}
	/**
	 * The header shows the round out of 10, then the points from the second round on (padding
	 * spaces before that), then the high score once it is above zero. The best line is blank while
	 * there is no qualifying result.
	 */
	private void updateGui(){
		gameScreen.updateGui();
		String tmpText = "Round " + (roundIndex+1) + " of 10";
		if (roundIndex >0)
			tmpText = tmpText + "  Points: " + pointsCumulative;
		else
			tmpText = tmpText + "              ";
		if (Settings.HIGH_SCORE > 0)
			tmpText = tmpText + "  HS: " + Settings.HIGH_SCORE;
		gameScreen.setRoundsText(tmpText);
		
		// best so far text
		if (this.bestResult != -1){
			tmpText = "Best so far " + Math.abs(round.result-bestResult) + " close";
			gameScreen.setBestScoreText(tmpText);
		}
		else{
			tmpText = "";
			gameScreen.setBestScoreText(tmpText);
			
		}
		
	}
	public void startTimer(){
		if (this.gameType == GameType.TRAINING)
			gameTime = 0;
		else
			gameTime = 90;
	}
	private void debug(String msg){
		if(DEBUG)
			System.out.println(msg);
	}

	/**
	 * Training never advances roundIndex, so it never reaches the stats screen here; a challenge
	 * shows stats once the tenth round's increment brings roundIndex to 10.
	 */
	public void nextRound(){
		if (this.gameType== GameType.CHALLENGE)
			roundIndex++;
		if (roundIndex<10)
			startRound();
		else
			showStatsScreen();
	}
	public void shareResult(int shareScore){
		this.parentController.ralmeLix.facebook.shareScore(shareScore);
	}
	public void mainMenu(){
		parentController.showMainScreen();
	}
}
