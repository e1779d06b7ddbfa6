/*
 * Analyses one stored OTDR test task by matching its measured fibre event points against a stored
 * reference profile under a threshold set, then writes a text conclusion and a fault distance back
 * to the task row. The constructor loads the task, test points, reference points, thresholds and
 * test parameters over the given JDBC connection, and dojob then runs trunk, branch or combined
 * analysis depending on mode. Every analysis step works on the same EventPointBo objects, setting
 * their classify, state and cross links, and appends to the shared analysisConclusion buffer.
 * Finally dojob queues a log insert and a result update in sqllist and runs them as one
 * transaction.
 */
package com.alvanor.interfacecore;

import com.alvanor.bo.EventPointBo;
import com.alvanor.bo.GeographyNodeBo;
import com.alvanor.bo.ReferenceBo;
import com.alvanor.bo.TaskBo;
import com.alvanor.bo.TestBo;
import com.alvanor.bo.ThresholdBo;
import com.alvanor.option.TestParameter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 智能分析程序
* <p/>
* <br/>
*/
public class SmartAnalysis
{
	/** 变量说明集合
	 * <p/>
	 * ----mode : 模块<br/>
	 * ----task : 测试任务<br/>
	 * ----test : 测试对象<br/>
	 * ----reference : 健康档案<br/>
	 * ----analysisConclusion : 分析结论<br/>
	 * ----threshold : 门限对象<br/>
	 * ----testList : 测试事件点列表<br/>
	 * ----referenceList : 健康档案事件点列表<br/>
	 * ----sqllist : 需要保存的SQL语句<br/>
	 * <br/>
	 */
	private Connection conn;
	/**
	 * Id passed to the constructor; generateresults uses this value, not task.getId(), in the
	 * update's where clause.
	 */
	private int taskid;
	/**
	 * Statements queued by generatelogs and generateresults and run as one batch by dosql; the
	 * fallback path in dojob clears it so only the result update is written.
	 */
	private List<String> sqllist = new ArrayList<String>();
	/**
	 * Captured once at construction, with two spaces between date and time, and used for both
	 * event_time and created_time of the log row.
	 */
	private String dateStr;
	/**
	 * Used for the timestamps of the timeout, failure and fallback conclusions, taken at the
	 * moment each is appended rather than at construction.
	 */
	private SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Classify values mark which source list a point came from once the lists are merged;
	 * EventPointComparator orders points at equal distance by this string, so reference points
	 * sort before test points.
	 */
	final  String TEST = "CLASSIFY_TEST";
	final  String REFERENCE = "CLASSIFY_REFERENCE";
	/**
	 * State values: setTestClassify starts test points at NEW and setReferenceClassify starts
	 * reference points at MISSED, matching moves them to NORMAL or EXCEPTION, and the later checks
	 * write FAULT, DISCONNECTION, INSERTION_* or CUMULATIVE_*.
	 */
	final  String NORMAL = "STATE_NORMAL";
	final  String FAULT = "STATE_FAULT";
	final  String MISSED = "STATE_MISSED";
	final  String EXCEPTION = "STATE_EXCEPTION";
	final  String TOTAL_LOSS_EXCEPTION = "STATE_TOTAL_LOSS_EXCEPTION";
	final  String TOTAL_LOSS_FAULT = "STATE_TOTAL_LOSS_FAULT";
	final  String DISCONNECTION ="STATE_DISCONNECTION";
	final  String PEAK_EXCEPTION = "STATE_PEAK_EXCEPTION";
	final  String PEAK_FAULT = "STATE_PEAK_FAULT";
	final  String NEW = "STATE_NEW";
	/**
	 * Event category values compared with getCategory(); FINAL marks the last event of a trace in
	 * doFaultEventPointCheckGM and doInsertionLossCheckGM.
	 */
	final  String REFLECTION = "Reflection";
	final  String NONREFLECTION = "NonReflection";
	final  String PEAK = "Peak";
	final  String FINAL = "Final";
	final  String CUMULATIVE_PRIMARY = "STATE_CUMULATIVE_PRIMARY";
	final  String CUMULATIVE_SECONDARY = "STATE_CUMULATIVE_SECONDARY";
	final  String INSERTION_PRIMARY = "STATE_INSERTION_PRIMARY";
	final  String INSERTION_SECONDARY = "STATE_INSERTION_SECONDARY";
	final  String RETURN_PRIMARY = "STATE_RETURN_PRIMARY";
	final  String RETURN_SECONDARY = "STATE_RETURN_SECONDARY";
	/**
	 * Mode values read by dojob: 1 runs doTOM, 2 runs doEOM, and the literal 3 runs doAOM; the
	 * constructor always sets 1.
	 */
	final  Integer LINK_PRINT_MODE_TRUNK= 1;
	final  Integer LINK_PRINT_MODE_BRANCH= 2;
	/**
	 * Model strings accepted by dojob; for any other model, or a null one, no analysis runs, but
	 * the log and result statements are still written with whatever conclusion exists.
	 */
	final String OTDR_MODEL_GM3200D = "GM3200D";
	final String OTDR_MODEL_GM3400D = "GM3400D";
	final String OTDR_MODEL_GM3600D = "GM3600D";
	final String OTDR_MODEL_GM4000D = "GM4000D";
	final String OTDR_MODEL_GM4200D = "GM4200D";
	final String OTDR_MODEL_GM4500D = "GM4500D";
	final String OTDR_MODEL_MW9087B = "MW9087B";
	final String OTDR_MODEL_MW9087D = "MW9087D";
	Integer mode;
	TaskBo task;
	TestBo test;
	TestParameter parameter;
	/**
	 * Shared buffer that every analysis and conclusion method appends to; its full text becomes
	 * test_result in generateresults.
	 */
	StringBuffer analysisConclusion = new StringBuffer();
	String otdrModel;
	ReferenceBo reference;
	float resolution;

	/**
	 * Test and reference lists come from initData; each analysis list starts as a copy of the test
	 * list and is replaced by the merged, distance-sorted list from mixTrunkAnalysisList or
	 * mixBranchAnalysisList.
	 */
	List<EventPointBo> trunkTestList;
	List<EventPointBo> trunkReferenceList;
	List<EventPointBo> trunkAnalysisList;
	List<EventPointBo> branchTestList;
	List<EventPointBo> branchReferenceList;
	List<EventPointBo> branchAnalysisList;
	ThresholdBo threshold;
	//标志光缆测试完后已测试到的最大距离
	float finaltestdistance = 0;
	/**
	 * Distance written to the distance column; each trunk conclusion method sets it to the fault
	 * position, and it stays 0 when the trunk is normal or only branch analysis runs.
	 */
	float errordistance = 0;
	//表示数据是否已准备好，只用于实时显示
	Boolean ready=false;
	public Boolean doMarkFault = true;
	/**
	 * Set to true once the normal path in dojob gets past dosql without an exception; dojob reads
	 * it afterwards to decide whether to write the fallback conclusion.
	 */
	public Boolean analysis_complete = false;
	/**
	 * 构造函数<br/>
	 * 初始化相关数据
	 * @param conn
	 * @param taskid
	 */
	public SmartAnalysis(Connection conn,int taskid){
		this.conn = conn;
		this.taskid = taskid;
		// Trunk mode is fixed here; initData only checks the mode argument for null and does not
		// branch on it.
		mode =LINK_PRINT_MODE_TRUNK;
		// Timestamp for the log row, taken before any database loading so it reflects when the
		// analysis object was built.
		dateStr = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss").format(new Date());
		// All loading happens eagerly in the constructor; a failed load leaves the matching field
		// null instead of throwing, and dojob checks task and ready before doing any analysis.
		initData(taskid,mode);
	}
	
	/**
	 * Fills task, test lists, reference lists, threshold and parameter in that order; both
	 * arguments must be non-null, and if the task row is not found nothing else is loaded.
	 */
	public void initData(Integer id,Integer mode){
		if(id!=null&&mode!=null){
			//获取测试任务对象
			task = getTaskBoSS(id);
			if(task!=null){
				//获取测试数据对象
				test = getTestBoSS(task.getInterfaceId());
				if(test!=null){
					trunkTestList = test.getTrunkTestList();
					branchTestList = test.getBranchTestList();
				}
				//获取OTDR型号
				otdrModel = task.getOtdrModel();
				//获取健康档案对象
				reference = getReferenceBo(task.getReferenceId());
				if(reference!=null){
					// Reference lists stay null when getReferenceBo fails, and the analysis
					// methods then take their "no reference" branches.
					trunkReferenceList = reference.getTrunkReferenceList();
					branchReferenceList = reference.getBranchReferenceList();
				}
				//获取门限对象
				threshold = getThresholdBo(task.getThresholdId());
				// getTestParameter treats an id of 0 as "no parameter" and returns null.
				parameter = getTestParameter(task.getTrunk_parameter_id());
				
				// Records the distance of the last trunk test point, ordered by row id from the
				// query; getMissedEventPoint uses it as the lower bound when looking for lost
				// reference points beyond the measured end.
				if(trunkTestList!=null && !trunkTestList.isEmpty()){
					finaltestdistance = trunkTestList.get(trunkTestList.size()-1).getDistance();
				}

				// Analysis can run when either list has points, since branch-only mode needs no
				// trunk points.
				if((trunkTestList!=null && !trunkTestList.isEmpty())||(branchTestList!=null && !branchTestList.isEmpty())){
					ready=true;
				}
			}else{
				System.out.println("智能分析程序: 没有查询到ID为["+id+"]的测试任务.");
			}
		}else{
			System.out.println("智能分析程序: 初始化失败.");
		}
	}
	
	/**
	 * 方法名称:dojob<br/>
	 * 完成工作
	 * <p/>
	 * 参数:无<br/>
	 * 返回值:完成状态参数<br/>
	 * 异常:无
	 */
	public int dojob(){
		// 0 means the results were written; 1 means there was no task, an exception reached the
		// catch, or dosql reported a database error.
		int ret = 0;
		if(task!=null){
			System.out.println("------智能分析程序:开始测试任务["+task.getId()+"]的分析------");
			try {
				// test_flag 2 means a completed test to analyse, 3 a timeout and 4 a failure with
				// a stored message; any other value writes the result with an empty conclusion.
				if(task.getTest_flag()==2)
				{//初始化分析数据
					if(ready)
					{
						if(otdrModel!=null){
							// The model must be one of the eight listed strings before any
							// analysis runs; the check uses equals, so letter case must match
							// exactly.
							if(otdrModel.equals(this.OTDR_MODEL_GM3200D) || otdrModel.equals(this.OTDR_MODEL_GM3400D) || otdrModel.equals(this.OTDR_MODEL_GM3600D) || otdrModel.equals(this.OTDR_MODEL_GM4000D) || otdrModel.equals(this.OTDR_MODEL_GM4200D) || otdrModel.equals(this.OTDR_MODEL_GM4500D) || otdrModel.equals(this.OTDR_MODEL_MW9087B) || otdrModel.equals(this.OTDR_MODEL_MW9087D)){
								// mode is always 1 after the constructor, so doTOM runs unless
								// mode is changed between construction and this call.
								if(mode.intValue() == LINK_PRINT_MODE_TRUNK){
									doTOM();
								}else if(mode.intValue() == LINK_PRINT_MODE_BRANCH){
									 doEOM();
								}else if(mode.intValue() == 3){
									doAOM();
								}
							}else{
								System.out.println("智能分析程序: 无法识别OTDR型号-"+otdrModel+".");
							}
						}else{
							System.out.println("智能分析程序: 无法找到OTDR型号.");
						}
					}else{
						System.out.println("智能分析程序: 数据初始化失败.");
					}
				}
				else if(task.getTest_flag()==3){//测试超时
					
					// For a timeout no event data is read; the conclusion only records the current
					// time.
					analysisConclusion.append("测试超时,测试时间:["+fmt.format(new Date())+"].");
				}
				else if(task.getTest_flag()==4)//测试失败
				{
					analysisConclusion.append("测试失败,失败原因["+task.getError_message()+"],测试时间:["+fmt.format(new Date())+"].");
				}
				// The log insert is queued before the result update, and dosql commits both
				// together or neither.
				this.generatelogs();
				this.generateresults();
				showsql();
				// 开始保存工作	
				ret = dosql();
				// Set whenever no exception got this far, even if dosql returned 1, so the
				// fallback block below runs only after an exception.
				analysis_complete = true;
				System.out.println("智能分析程序:完成任务");
			} catch (Exception e) {
				// The exception itself is dropped; analysis_complete stays false, which triggers
				// the fallback write below.
				ret = 1;
			}
			System.out.println("测试任务:#"+taskid+"#分析完成");
		}else{
			ret = 1;
		}
		//异常返回数据处理,没有测试任务时无结果可写
		if(	!analysis_complete && task!=null )
		{
			// The fallback appends to any partial conclusion already in the buffer, drops queued
			// statements including the log row, and queues only the result update.
			System.out.println("测试结果无法分析,作为特殊异常处理");
			analysisConclusion.append("测试结果无法分析,测试时间:["+fmt.format(new Date())+"].");
			sqllist.clear();
			this.generateresults();
			// The outcome of this second write is ignored, so ret stays 1 whether or not the
			// fallback update succeeds.
			this.dosql();
		}
		return ret;
	}
	
	/**
	 * Trunk-only analysis: the points are reset, then merged and analysed when both a reference
	 * list and a threshold exist. Without them the conclusion only records a parameter test, and
	 * no fault search is done.
	 */
	public void doTOM(){
	
		Boolean trunkNormal = false;
		trunkAnalysisList = new ArrayList<EventPointBo>();
		// Resetting states first lets the matching loop skip only those test points that a
		// reference already claimed in this run.
		setTestClassify(trunkTestList);
		setReferenceClassify(trunkReferenceList);
		if(trunkTestList!=null && !trunkTestList.isEmpty()){
			trunkAnalysisList.addAll(trunkTestList);
		}
		if(trunkReferenceList!=null && !trunkReferenceList.isEmpty()&&threshold!=null){
			// An empty merged list here means matching threw or was given empty input, which the
			// else branch reports as a matching failure.
			trunkAnalysisList = mixTrunkAnalysisList(trunkTestList,trunkReferenceList,threshold);
			if(trunkAnalysisList!=null&&!trunkAnalysisList.isEmpty())
			{
				// A true result means no missed, insertion-loss or total-loss fault; on false the
				// conclusion methods have already appended the reason.
				trunkNormal = doTrunkAnalysisGM(trunkAnalysisList,threshold,this.finaltestdistance);
				if(trunkNormal){
					System.out.println("智能分析程序: 主干光缆正常.");
					analysisConclusion.append("测试链路正常,");
					analysisConclusion.append("测试时间:["+task.getBeginTimeFomarted()+"],");
					analysisConclusion.append("测试链路:["+task.getRouteName()+"]。");
				}else{
					System.out.println("智能分析程序: 主干异常,原因为["+analysisConclusion.toString()+"].");
				}
			}else{
				System.out.println("智能分析程序: 主干异常,事件匹配错误,无法分析.");
				analysisConclusion.append("事件点匹配异常,无法分析,");
				analysisConclusion.append("测试时间:["+task.getBeginTimeFomarted()+"],");
				analysisConclusion.append("光纤链路:["+task.getRouteName()+"]。");
			}
		}else{
			//无健康档案，不进行分析
			System.out.println("智能分析程序: 主干参数设置,不进行光缆分析");
			analysisConclusion.append("主干参数测试");
			analysisConclusion.append("测试时间:["+task.getBeginTimeFomarted()+"],");
			analysisConclusion.append("光纤链路:["+task.getRouteName()+"]。");
		}
	}
	
	/**
	 * Branch-only analysis, built like doTOM but matching by sampling resolution and peak value
	 * instead of fixed ranges, and without a fault-location step.
	 */
	public void doEOM(){
		branchAnalysisList = new ArrayList<EventPointBo>();
		setTestClassify(branchTestList);
		setReferenceClassify(branchReferenceList);
		if(branchTestList!=null && !branchTestList.isEmpty()){
			branchAnalysisList.addAll(branchTestList);
		}
		if(branchReferenceList!=null && !branchReferenceList.isEmpty()&&threshold!=null){
			System.out.print("智能分析程序: 开始分支段分析......");
			// The branch matching window is twice the test's branch sampling resolution, read from
			// the test object loaded in initData.
			branchAnalysisList = mixBranchAnalysisList(branchTestList,branchReferenceList,threshold,test.getBranchWaveSamplingResolution());
			
			if(branchAnalysisList!=null&&!branchAnalysisList.isEmpty())
			{
				// The boolean result is not used; doBranchAnalysisGM appends a normal or abnormal
				// conclusion either way.
				doBranchAnalysisGM(branchAnalysisList);
			}else{
				System.out.println("智能分析程序: 分支异常,事件匹配错误,无法分析.");
				analysisConclusion.append("分支段事件点匹配异常,无法分析,");
				analysisConclusion.append("测试时间:["+task.getBeginTimeFomarted()+"],");
				analysisConclusion.append("光纤链路:["+task.getRouteName()+"]。");
			}
		}else{
			//无健康档案，不进行分析
			System.out.println("智能分析程序: 分支参数设置,不进行光缆分析");
			analysisConclusion.append("分支参数测试");
			analysisConclusion.append("测试时间:["+task.getBeginTimeFomarted()+"],");
			analysisConclusion.append("光纤链路:["+task.getRouteName()+"]。");
		}
	}
	
	/**
	 * Combined analysis: it needs both reference lists and a threshold, and analyses the branch
	 * only when the trunk is judged normal, so a trunk fault hides any branch findings.
	 */
	public void doAOM(){
		Boolean trunkNormal = false;
		trunkAnalysisList = new ArrayList<EventPointBo>();
		branchAnalysisList = new ArrayList<EventPointBo>();
		setTestClassify(trunkTestList);
		setReferenceClassify(trunkReferenceList);
		setTestClassify(branchTestList);
		setReferenceClassify(branchReferenceList);
		if(trunkTestList!=null && !trunkTestList.isEmpty()){
			trunkAnalysisList.addAll(trunkTestList);
		}
		if(branchTestList!=null && !branchTestList.isEmpty()){
			branchAnalysisList.addAll(branchTestList);
		}
		
		if(trunkReferenceList!=null && !trunkReferenceList.isEmpty() && branchReferenceList!=null && !branchReferenceList.isEmpty() &&threshold!=null){
			trunkAnalysisList = mixTrunkAnalysisList(trunkTestList,trunkReferenceList,threshold);
			// The branch merge runs before the trunk result is known, so branch point states and
			// links are updated even when the branch is never analysed.
			branchAnalysisList = mixBranchAnalysisList(branchTestList,branchReferenceList,threshold,test.getBranchWaveSamplingResolution());
			if(trunkAnalysisList!=null&&!trunkAnalysisList.isEmpty())
			{
				trunkNormal =doTrunkAnalysisGM(trunkAnalysisList,threshold,this.finaltestdistance);
				if(trunkNormal){
					analysisConclusion.append("主干光缆正常,");
					System.out.println("智能分析程序: 主干光缆正常,开始分支段分析......");
					if(branchAnalysisList!=null && !branchAnalysisList.isEmpty()){
						doBranchAnalysisGM(branchAnalysisList);
					}else{
						System.out.println("智能分析程序: 分支异常,事件匹配错误,无法分析.");
						analysisConclusion.append("分支段事件点匹配异常,无法分析,");
						analysisConclusion.append("测试时间:["+task.getBeginTimeFomarted()+"],");
						analysisConclusion.append("光纤链路:["+task.getRouteName()+"]。");
					}
				}else{
					System.out.println("智能分析程序: 主干异常,原因为["+analysisConclusion.toString()+"].");
				}
			}else{
				System.out.println("智能分析程序: 主干异常,事件匹配错误,无法分析.");
				analysisConclusion.append("事件点匹配异常,无法分析,");
				analysisConclusion.append("测试时间:["+task.getBeginTimeFomarted()+"],");
				analysisConclusion.append("光纤链路:["+task.getRouteName()+"]。");
			}
		}else{
			System.out.println("智能分析程序: 健康档案异常,无法执行分析过程");
			analysisConclusion.append("健康档案异常,无法进行光缆质量分析,");
			analysisConclusion.append("测试时间:["+task.getBeginTimeFomarted()+"],");
			analysisConclusion.append("光纤链路:["+task.getRouteName()+"]。");
		}
	}
	
	/** 方法名称:doTrunkAnalysisGM<br/>
	 * GM协议:主干分析
	 * <p/>
	 * 参数:主干分析列表,门限对象,最大测试距离<br/>
	 * 返回值:主干是否正常<br/>
	 * 异常:无
	 */
	public Boolean doTrunkAnalysisGM(List<EventPointBo> list,ThresholdBo threshold,float finaldistance){
		Boolean ret= false;
		EventPointBo headPoint = null;
		EventPointBo endPoint = null;
		EventPointBo missedPoint = null;
		EventPointBo headException = null;
		EventPointBo faultPoint = null;
		EventPointBo exception = null;
		List<EventPointBo> insertlossevents = new ArrayList<EventPointBo>();
		try{
			if(list!=null&&!list.isEmpty()&&threshold!=null){
				//1.和2.结论判断
				headPoint = getHeadEventPoint(list);
				endPoint = getEndEventPoint(list);
				if(headPoint!=null&&endPoint!=null){
					//3.分析丢失事件点
					missedPoint = getMissedEventPoint(list,headPoint.getDistance(),endPoint.getDistance(),finaldistance);
					if(missedPoint!=null){
						//4.头端异常检测
						headException = doHeadDisconnectionCheckGM(list);
						if(headException!=null){
							//5.生成智能分析结论
							createConclusionByHeadDisconnection(headException);
						}else{
							//6.分析事件点结论
							faultPoint = doFaultEventPointCheckGM(list,missedPoint,headPoint.getDistance(),endPoint.getDistance(),threshold);
							if(faultPoint!=null){
								//7.生成智能分析结论
								if(EXCEPTION.equals(faultPoint.getState())){
									createConclusionByTrunkException(faultPoint);
								}else{
									createConclusionByFaultEventPointCheck(faultPoint);
								}
							}else{
								// When no front point exists, doFaultEventPointCheckGM returns
								// null, so no conclusion is appended and the method returns false
								// with an empty reason.
								System.out.println("智能分析程序: 异常,无法定位丢失点");
							}
						}
					}else{
						//8.插入损耗分析
						insertlossevents = doInsertionLossCheckGM(list,threshold);
						// Total loss is checked only when no single event exceeds its
						// insertion-loss limit, so at most one kind of trunk fault is reported.
						if(insertlossevents.isEmpty()){
							
							//9.全程损耗分析
							exception = doTotalLossCheckGM(list,threshold);
							if(exception==null){
								// This is the only assignment of true, reached when nothing is
								// missed, no insertion-loss fault exists and total loss is within
								// limits.
								ret =true;
							}else{
								//10.智能分析结论
								createConclusionByTotalLossCheckGM(exception);
							}
						}else{
							//2.智能结论
							createConclusionByInsertionLossCheckGM(insertlossevents);
						}
					}
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return ret;
	}

	
	/**
	 * 方法名称:doBranchAnalysisGM<br/>
	 * GM协议:分支分析
	 * <p/>
	 * 参数:分支分析列表<br/>
	 * 返回值:分支是否正常<br/>
	 * 异常:无
	 */
	public Boolean doBranchAnalysisGM(List<EventPointBo> list){
		Boolean ret = false;
		int misspoint = 0;
		int newpoint = 0;
		int exceptionpoint = 0;
		String pointstate = null;
		for(EventPointBo point : list){
			pointstate = point.getState();
			if(NEW.equals(pointstate)){
				newpoint++;
			}else if(EXCEPTION.equals(pointstate)){
				exceptionpoint++;
			}else if(MISSED.equals(pointstate)){
				misspoint++;
			}
		}
		System.out.println("智能分析程序: 检测到新增点"+newpoint+"个,丢失点"+misspoint+"个,峰值异常"+exceptionpoint+"个,");
		// Any new, missed or peak-exception point makes the branch abnormal; matched points whose
		// peak stays within the limit never count.
		if(misspoint==0 && exceptionpoint==0&& newpoint==0){
			System.out.println("智能分析程序: 分支光缆正常");
			analysisConclusion.append("分支光缆正常,");
			analysisConclusion.append("测试时间:["+task.getBeginTimeFomarted()+"],");
			analysisConclusion.append("测试链路:["+task.getRouteName()+"]。");
			ret =true;
		}else{
			// The abnormal text is appended in Chinese and then repeated in English.
			analysisConclusion.append("分支光缆异常: 检测到新增点"+newpoint+"个,丢失点"+misspoint+"个,峰值异常"+exceptionpoint+"个");
			analysisConclusion.append("测试时间:["+task.getBeginTimeFomarted()+"],");
			analysisConclusion.append("测试链路:["+task.getRouteName()+"]。");
			analysisConclusion.append("Branch Fiber Route is exception: detect "+newpoint+" new point ,"+misspoint+" miss point,"+exceptionpoint+" peak exception");
			analysisConclusion.append("Test time:["+task.getBeginTimeFomarted()+"],");
			analysisConclusion.append("Fiber Route:["+task.getRouteName()+"]。");
		}
		return ret;
	}
	
	/**
	 * 方法名称:getHeadEventPoint<br/>
	 * 智能分析结论:前点查找
	 * <p/>
	 * 参数:主干分析列表<br/>
	 * 返回值:前点对象<br/>
	 * 异常:无
	 */
	public EventPointBo getHeadEventPoint(List<EventPointBo> list){
		
		System.out.print("智能分析程序: 获取前点数据......");
		EventPointBo ret = null;
		if(list!=null && !list.isEmpty()){
			for(EventPointBo point : list){
				// The list is sorted by distance, and at equal distance the reference comes before
				// its test match, so the earliest flagged point is taken.
				if(point.getHeadFlag()){
					ret = point;
					break;
				}
			}
			if(ret == null){
				for(EventPointBo point : list){
					if(!"--".equals(point.getCode()) && REFERENCE.equals(point.getClassify())){
						ret = point;
						break;
					}
				}
				if(ret==null){
					ret = list.get(0);
				}
			}
		}
		if(ret==null){
			System.out.println("异常,前点获取失败");
		}else{
			System.out.println("正常,前点获取成功,距离为:"+ret.getDistance());
		}
		return ret;
	}
	
	/**
	 * 方法名称:getEndEventPoint<br/>
	 * 智能分析结论:后点查找
	 * <p/>
	 * 参数:主干分析列表<br/>
	 * 返回值:后点对象<br/>
	 * 异常:无
	 */
	public EventPointBo getEndEventPoint(List<EventPointBo> list){
		System.out.print("智能分析程序: 获取后点数据......");
		EventPointBo ret = null;
		EventPointBo point = null;
		EventPointBo test = null;
		if(list!=null && !list.isEmpty()){
			int i = list.size();
			while(i>0){
				point = list.get(i-1);
				if(!"--".equals(point.getCode()) && REFERENCE.equals(point.getClassify())){
					point.setEndFlag(true);
					test = point.getTestEventPoint();
					if(test!=null){
						test.setEndFlag(true);
					}
					ret = point;
					break;
				}
				i--;
			}
			if(ret==null){
				ret = list.get(list.size()-1);
			}
		}
		if(ret==null){
			System.out.println("异常,后点获取失败");
		}else{
			System.out.println("正常,后点获取成功,距离为:"+ret.getDistance());
		}
		return ret;
	}
	
	/**
	 * 方法名称:getMissedEventPoint<br/>
	 * 智能分析结论:主干分析
	 * <p/>
	 * 参数:主干分析列表<br/>
	 * 返回值:丢失的事件点对象<br/>
	 * 异常:无
	 */
	public EventPointBo getMissedEventPoint(List<EventPointBo> list,Float headDistance,Float endDistance,float finaldistance){
		System.out.print("智能分析程序: 分析丢失事件......");
		EventPointBo ret = null;
		try{
			if(list!=null && !list.isEmpty() && headDistance!=null && endDistance!=null){
				for(EventPointBo point : list){
					if(REFERENCE.equals(point.getClassify()) && MISSED.equals(point.getState())
							&& point.getDistance()>=finaldistance && point.getDistance()<=endDistance){
						ret = point;
						break;
					}
				}
			}
			if(ret==null){
				System.out.println("正常,没有丢失事件点");
			}else{
				System.out.println("异常,存在丢失事件点,丢失点距离为:"+ret.getDistance());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 方法名称:doHeadDisconnectionCheckGM<br/>
	 * 智能分析结论:头端异常检测
	 * <p/>
	 * 参数:主干分析列表<br/>
	 * 返回值:异常事件点对象<br/>
	 * 异常:无
	 */
	public EventPointBo doHeadDisconnectionCheckGM(List<EventPointBo> list){
		System.out.print("智能分析程序: 头端断纤判定......");
		EventPointBo ret = null;
		try{
			if(list!=null && !list.isEmpty()){
				int normalCount = 0;
				int testCount = 0;
				EventPointBo disconnection = null;
				for(EventPointBo point : list){
					if(REFERENCE.equals(point.getClassify()) && NORMAL.equals(point.getState())){
						normalCount=normalCount+1;
						// Keeps the test match of the last NORMAL reference seen; with exactly one
						// such reference, this is the point reported.
						disconnection = point.getTestEventPoint();
					}else if(TEST.equals(point.getClassify())){
						testCount = testCount+1;
					}
				}
				if((normalCount==testCount) && normalCount==1){
					System.out.println("头端断纤,事件点 ["+disconnection.getName()+" ("+disconnection.getDistance()+" m)]丢失.");
					disconnection.setState(FAULT);
					ret  = disconnection;
				}else{
					System.out.println("头端正常");
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 方法名称:doFaultEventPointCheckGM<br/>
	 * 智能分析结论:主干断纤位置判定
	 * <p/>
	 * 参数:主干分析列表<br/>
	 * 返回值:故障信息对象<br/>
	 * 异常:无
	 */
	public EventPointBo doFaultEventPointCheckGM(List<EventPointBo> list,EventPointBo missedPoint, Float headDistance, Float endDistance, ThresholdBo threshold){
		System.out.println("智能分析程序: 开始主干断纤位置判定");

		EventPointBo ret = null;
		try{
			EventPointBo frontPoint = null;
			Boolean isDisconnection = true;
			EventPointBo eventpoint = null;//故障事件点
			EventPointBo referencepoint = null;//故障事件点对应的健康档案事件点
			EventPointBo testpoint = null;//故障事件点前的测试点
			
			if(list!=null && !list.isEmpty() && missedPoint!=null && headDistance!=null && endDistance!=null && threshold!=null){
				
				System.out.print("智能分析程序: 开始分析前点......");
				//前点判断			
				for(int i =list.size();i>0;i--)
				{
					eventpoint = list.get(i-1);
					// The userDefine value "F" is set on every reference point by getReferenceBo
					// and copied to matched test points in mixTrunkAnalysisList, so only test
					// points matched to a reference qualify here.
					if(!"--".equals(eventpoint.getCode()) && TEST.equals(eventpoint.getClassify()) 
						  && NORMAL.equals(eventpoint.getState()) && "F".equals(eventpoint.getUserDefine())
							&&
							eventpoint.getDistance()>=headDistance && eventpoint.getDistance()<missedPoint.getDistance()){
						
						frontPoint = eventpoint;
						break;
					}
				}			
				if(frontPoint!=null){//有前点
					System.out.println("成功,找到前点");
					System.out.print("智能分析程序: 开始分析末端......");
					//判断末端点是否丢失（判断是否正常）
					for(int i =list.size();i>0;i--)
					{
						eventpoint = list.get(i-1);
						// Points without a usable code are skipped; test points get a code from
						// the database or from their matched reference.
						if(eventpoint.getCode()==null ||"--".equals(eventpoint.getCode()) ){
							continue;
						}
						// Only the last coded point decides: MISSED means the far end is lost and
						// the fibre is cut, while any other state means the end is still
						// reachable.
						if(MISSED.equals(eventpoint.getState())){
							isDisconnection = true;
							System.out.println("丢失,末端绑定点 ["+eventpoint.getDistance()+" m] 丢失,光缆中断.");
						}else{
							isDisconnection = false;
							System.out.println("正常,末端绑定点 ["+eventpoint.getDistance()+" m] 正常, 光缆未发生中断.");
						}
						break;
					}
					if(isDisconnection){
						System.out.print("智能分析程序: 开始分析断纤点......");

						// The loop does not stop at the first hit, so if several FINAL test events
						// lie before the missed point, the last one in list order determines ret
						// and the links on missedPoint.
						for(EventPointBo event : list){
							if(TEST.equals(event.getClassify()) && FINAL.equals(event.getCategory()) && event.getDistance()<missedPoint.getDistance()){
								referencepoint = event.getReferenceEventPoint();
								if(referencepoint!=null){
									// A matched reference with code "--" has no geographic node,
									// so the event is reported as a DISCONNECTION by distance;
									// otherwise it is a FAULT at the named reference point.
									if("--".equals(referencepoint.getCode())){
										System.out.println("匹配到健康档案,未绑定地理节点");
										missedPoint.setFaultEventPoint(event);
										event.setMissedEventPoint(missedPoint);
										event.setState(DISCONNECTION);
									}else{
										System.out.println("匹配到健康档案,已绑定地理节点["+referencepoint.getName()+"]");
										missedPoint.setFaultEventPoint(event);
										event.setMissedEventPoint(missedPoint);
										event.setState(FAULT);
									}
									ret = event;
								}else{
									// Tolerance in metres for attaching an unmatched break event
									// to a nearby user-defined point.
									Float offset = 10F; //判定阈值
									for(int m=list.size();m>0;m--){
										testpoint = list.get(m-1);
										// Only points whose code is not "--" and that are either
										// normal test points or marked "T" qualify; scanning
										// backwards finds the nearest qualifying point below the
										// event.
										if("--".equals(testpoint.getCode()) || ((!TEST.equals(testpoint.getClassify()) || !NORMAL.equals(testpoint.getState())) && !"T".equals(testpoint.getUserDefine()))){//只在正常的测试点及自定义点中获取最靠近的点
											continue;
										}	
										
										// For example, with the front point at 2000 m and the
										// event at 7504 m, a "T" point coded with JTH at 7500 m is
										// within 10 m and becomes the FAULT. The same point at
										// 7300 m only becomes the reference point for the distance
										// message.
										if(testpoint.getDistance() >= frontPoint.getDistance() && testpoint.getDistance() < event.getDistance())//只取前点与故障点之间的点
										{													
											if("T".equals(testpoint.getUserDefine()) && testpoint.getCode().indexOf("JTH")!=-1){//自定义事件点
												if(event.getDistance() >=testpoint.getDistance()-offset && event.getDistance()<= testpoint.getDistance()+offset){
													System.out.println("智能分析程序: 故障位置为自定义事件点 [距离: "+testpoint.getDistance()+" m].");
													missedPoint.setFaultEventPoint(testpoint);
													testpoint.setMissedEventPoint(missedPoint);
													testpoint.setState(FAULT);
													ret= testpoint;
												}else{
													event.setLocateEventPoint(testpoint);
												}
											}else{																
												event.setLocateEventPoint(testpoint);
											}
									
											// Only the nearest qualifying point between the front
											// point and the event is considered, whether or not it
											// absorbed the fault.
											break;
										}
									}
									// When no user-defined point absorbed the fault, the event
									// itself becomes a DISCONNECTION located by distance.
									if(ret==null){
										missedPoint.setFaultEventPoint(event);
										event.setMissedEventPoint(missedPoint);
										event.setState(DISCONNECTION);
										ret = event;
									}
								}
							}
						}
						// No FINAL test event before the missed point: the break cannot be placed,
						// so the missed reference point is returned in EXCEPTION state.
						if(ret==null){
							System.out.println("失败,无法分析故障原因.");
							missedPoint.setState(EXCEPTION);
							ret = missedPoint;
						}
					}else{
						// The far end is still seen, so the fibre is not cut; the missed point is
						// reported as a lost reference event instead.
						missedPoint.setState(EXCEPTION);
						ret = missedPoint;
					}
				}else{
					System.out.println("失败,没有找到前点.");
				}
				
				
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 方法名称:setReferenceClassify<br/>
	 * 智能分析公用方法:设置健康档案事件点分类
	 * <p/>
	 * 参数:事件点列表<br/>
	 * 返回值:无<br/>
	 * 异常:无
	 */
	public void setReferenceClassify(List<EventPointBo> list){
		if(list!=null && !list.isEmpty()){
			for(EventPointBo point : list){
				point.setClassify(REFERENCE);
				point.setState(MISSED);
			}
		}
	}
	
	/**
	 * 方法名称:setTestClassify<br/>
	 * 智能分析公用方法:设置测试事件点分类
	 * <p/>
	 * 参数:事件点列表<br/>
	 * 返回值:无<br/>
	 * 异常:无
	 */
	public void setTestClassify(List<EventPointBo> list){
		if(list!=null && !list.isEmpty()){
			for(EventPointBo point : list){
				point.setClassify(TEST);
				point.setState(NEW);
			}
		}
	}
	
	/**
	 * 方法名称:mixTrunkAnalysisList<br/>
	 * 智能分析公用方法:合并主干分析列表
	 * <p/>
	 * 参数:测试事件点列表,标准参考事件点列表,门限对象<br/>
	 * 返回值:合并后的事件点列表<br/>
	 * 异常:无
	 */
	public List<EventPointBo> mixTrunkAnalysisList(List<EventPointBo>testList,List<EventPointBo> referenceList,ThresholdBo threshold){
		List<EventPointBo> ret = new ArrayList<EventPointBo>();
		try{
			if(testList!=null && !testList.isEmpty() && referenceList!= null && !referenceList.isEmpty() && threshold!=null){
				Float range = null;
				for(EventPointBo reference : referenceList){
					// Reference points marked "T" are set NORMAL without any test match, so they
					// never show as missed.
					if("T".equals(reference.getUserDefine())){
						reference.setState(NORMAL);
						continue;
					}
					range = null;
					// The head reference is found by exact Float equality with the threshold's
					// head distance and gets the head range instead of the trunk range.
					if(reference.getDistance().equals(threshold.getHeadDistance())){
						reference.setHeadFlag(true);
						range = threshold.getHeadRange();
					}else{
						range = threshold.getTrunkRange();
					}
					List<EventPointBo> fairish = new ArrayList<EventPointBo>();
					System.out.println("健康档案点距离="+reference.getDistance());
					for(EventPointBo test : testList){
						// Test points already marked NORMAL by an earlier reference are skipped,
						// so a test point is matched at most once, to the first reference in list
						// order that finds it.
						if(test.getState()!=this.NORMAL&&test.getDistance()>=reference.getDistance()-range
								&& test.getDistance()<=reference.getDistance()+range){
							System.out.println("可匹配的点距离="+test.getDistance());
							fairish.add(test);
						}
					}
					if(fairish!=null && !fairish.isEmpty()){
						EventPointBo closest = getClosestEventPoint(reference.getDistance(),fairish);
						reference.setTestEventPoint(closest);
						reference.setState(NORMAL);
						System.out.println("健康判定为正常");
						closest.setReferenceEventPoint(reference);
						closest.setHeadFlag(reference.getHeadFlag());
						closest.setUserDefine(reference.getUserDefine());
						closest.setCode(reference.getCode());
						closest.setName(reference.getName());
						closest.setState(NORMAL);
					}else{
						// With no candidate in range the reference stays MISSED, which drives the
						// missed-point and break-location logic later.
						reference.setState(MISSED);
						System.out.println("健康判定为丢失");
					}
				}
				// Matched test points and their references both stay in the merged list, sitting
				// next to each other when their distances are close.
				List<EventPointBo> mixList = new ArrayList<EventPointBo>();
				mixList.addAll(testList);
				mixList.addAll(referenceList);
				EventPointComparator comparator = new EventPointComparator();
				Collections.sort(mixList,comparator);
				ret = mixList;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 方法名称:mixBranchAnalysisList<br/>
	 * 智能分析公用方法:合并分支分析列表
	 * <p/>
	 * 参数:测试事件点列表,标准参考事件点列表,门限对象,测试wave分辨率<br/>
	 * 返回值:合并后的事件点列表<br/>
	 * 异常:无
	 */
	public List<EventPointBo> mixBranchAnalysisList(List<EventPointBo> testList,List<EventPointBo> referenceList,ThresholdBo threshold,double resolution){
		List<EventPointBo> ret = new ArrayList<EventPointBo>();
		List<EventPointBo> mixList = new ArrayList<EventPointBo>();
		try{
			if(testList!= null && referenceList!=null && !referenceList.isEmpty() && threshold!=null){
				Float range = (float) resolution*2;
				Float peakrange=threshold.getPeakValueSe();
				for(EventPointBo reference : referenceList){
					List<EventPointBo> fairish = new ArrayList<EventPointBo>();
					for(EventPointBo test : testList){
						if(test.getDistance()>=reference.getDistance()-range && test.getDistance()<=reference.getDistance()+range
								&& test.getReferenceEventPoint()==null){
							fairish.add(test);
						}
					}
					if(fairish!=null && !fairish.isEmpty()){
						EventPointBo closest = getClosestEventPoint(reference.getDistance(),fairish);
						if(closest!=null){
							reference.setTestEventPoint(closest);
							closest.setReferenceEventPoint(reference);
							closest.setCode(reference.getCode());
							closest.setName(reference.getName());
							DecimalFormat df = new DecimalFormat("#.00");
							// The signed peak difference, reference minus test, is stored rounded
							// to two decimals. For example, peaks of 3.20 and 2.90 store 0.30, and
							// with a limit of 0.5 both points become NORMAL.
							reference.setPeakValueFault(Float.valueOf(df.format(reference.getPeakValue()-closest.getPeakValue())));
							// The comparison uses the unrounded absolute difference, strictly
							// below peakValueSe; a difference equal to the limit is an EXCEPTION.
							if(Math.abs(reference.getPeakValue()-closest.getPeakValue())<peakrange){
								reference.setState(NORMAL);
								closest.setState(NORMAL);
							}else{
								reference.setState(EXCEPTION);
								closest.setState(EXCEPTION);
							}
						}else{
							reference.setState(MISSED);
						}
					}else{
						reference.setState(MISSED);
					}
				}
				// Matched test points are left out so that doBranchAnalysisGM counts each matched
				// pair only once, through its reference point.
				mixList.addAll(referenceList);
				for(EventPointBo test : testList){
					if(test.getReferenceEventPoint()==null){
						mixList.add(test);
					}
				}
				EventPointComparator comparator = new EventPointComparator();
				Collections.sort(mixList,comparator);
				ret = mixList;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 方法名称:getClosestEventPoint<br/>
	 * 智能分析公用方法:获取最接近的事件点
	 * <p/>
	 * 参数:目标距离,匹配点列表<br/>
	 * 返回值:最接近的匹配点<br/>
	 * 异常:无
	 */
	public EventPointBo getClosestEventPoint(Float target,List<EventPointBo> list){
		EventPointBo ret = null;
		if(target!=null && list!=null &&!list.isEmpty()){
			List<Float> distances = new ArrayList<Float>();
			Map<Float,EventPointBo> points = new HashMap<Float,EventPointBo>();
			for(EventPointBo point : list){
				distances.add(point.getDistance());
				points.put(point.getDistance(),point);
			}
			Float closest = null;
			for(Float distance : distances){
				if(closest==null || Math.abs(target-distance)<Math.abs(target-closest)){
					closest = distance;
				}
			}
			if(closest!=null){
				ret = points.get(closest);
			}
		}
		return ret;
	}
	
	/**
	 * 方法名称: getTaskBoSS<br/>
	 * 测试任务:获取数据
	 * <p/>
	 * 参数: 任务id<br/>
	 * 返回值: 测试任务对象<br/>
	 * 异常: 无
	 */
	public TaskBo getTaskBoSS(Integer id){
		Statement stmt = null;
		ResultSet rs=null;
		String sql = null;
		if(id!=null){
			try{

				//获取被测线路code，通过code获取线路名称
				sql = "select a.fiber_route_code, b.name, a.test_class,a.interface_id, a.reference_id, a.threshold_id, a.test_begin_time, a.test_complete_time," ;
				sql=sql+"a.test_result, a.otdr_model,a.test_flag,a.error_message,a.fiberhomeid,a.total_loss,a.average_loss,a.fiberhomeip,a.trunk_parameter_id,a.analysis_flag from test_task_ss a left join fiber_route b on a.fiber_route_code = b.code where a.id = "+id;
				stmt = conn.createStatement();
				rs = stmt.executeQuery(sql);
				if(rs!=null && rs.next()){
					task = new TaskBo();
					task.setId(id);
					task.setRouteCode(rs.getString("fiber_route_code"));
					task.setRouteName(rs.getString("name"));
					task.setTestClass(rs.getInt("test_class"));
					task.setInterfaceId(rs.getInt("interface_id"));
					task.setReferenceId(rs.getInt("reference_id"));
					task.setThresholdId(rs.getInt("threshold_id"));
					task.setBeginTime(rs.getTimestamp("test_begin_time"));
					task.setCompleteTime(rs.getTimestamp("test_complete_time"));
					task.setTest_result(rs.getString("test_result"));
					task.setOtdrModel(rs.getString("otdr_model"));
					task.setTest_flag(rs.getInt("test_flag"));
					task.setError_message(rs.getString("error_message"));
					task.setFiberhomeid(rs.getInt("fiberhomeid"));
					task.setTotal_loss(rs.getDouble("total_loss"));
					task.setAverage_loss(rs.getDouble("average_loss"));
					task.setFiberhomeip(rs.getString("fiberhomeip"));
					task.setTrunk_parameter_id(rs.getInt("trunk_parameter_id"));
					task.setAnalysis_flag(rs.getInt("analysis_flag"));
				}
			}catch(Exception e){
				System.out.println("getTestBoSS出现错误。");
				e.printStackTrace();
			}finally{
				// Closing the result set and statement here releases them on every path; the
				// connection belongs to the caller and stays open.
				try {
					if(rs!=null)
						rs.close();
					if(stmt!=null)
						stmt.close();
			
				} catch (SQLException e) {
					e.printStackTrace();	
				}
			}
		}else{
			task = null;
			System.out.println("获取测试任务失败");
		}
		return task;
	}
	
	/**
	 * 方法名称: getTestBoSS<br/>
	 * 测试数据:获取数据
	 * <p/>
	 * 参数: 接口对象<br/>
	 * 返回值: 测试结果对象<br/>
	 * 异常: 无
	 */
	public TestBo getTestBoSS(Integer interfaceid){
		TestBo test = null;
		Statement stmt = null;
		ResultSet rs=null;
		String sql = null;
		
		if(interfaceid!=null){
			test = new TestBo();
			
			try{
				sql = "select trunk_wave, branch_wave, trunk_wave_sampling_resolution, branch_wave_sampling_resolution from test_task_wave_ss where interface_id =";
				sql=sql+interfaceid;
				stmt = conn.createStatement();
				rs = stmt.executeQuery(sql);
				if(rs.next()){
					test.setTrunkWave(rs.getString("trunk_wave"));
					test.setBranchWave(rs.getString("branch_wave"));
					test.setTrunkWaveSamplingResolution(rs.getDouble("trunk_wave_sampling_resolution"));
					test.setBranchWaveSamplingResolution(rs.getDouble("branch_wave_sampling_resolution"));
				}						
				sql = "select * from test_task_point_ss where interface_id = "+interfaceid+" and trunk_branch = 'trunk' order by id";
				rs.close();
				rs = stmt.executeQuery(sql);
				if(rs!=null){
					EventPointBo point = null;
					List<EventPointBo> list = new ArrayList<EventPointBo>();
					while(rs.next()){
						point = new EventPointBo();
						point.setId(rs.getInt("id"));
						point.setDistance(rs.getFloat("distance"));
						point.setInsertionLoss(rs.getFloat("insertion_loss"));
						point.setReturnLoss(rs.getFloat("return_loss"));
						point.setPeakValue(rs.getFloat("peak_value"));
						point.setCategory(rs.getString("event_type"));
						point.setTotalLoss(rs.getFloat("total_loss"));
					    point.setAttenuation(rs.getFloat("attenuation"));
					    point.setTrunk_branch(rs.getString("trunk_branch"));
					    point.setName(rs.getString("name"));
					    point.setCode(rs.getString("code"));
					    list.add(point);
					}
					test.setTrunkTestList(list);
				}
				sql = "select * from test_task_point_ss where interface_id = "+interfaceid+" and trunk_branch = 'branch' order by id";
				// Re-executing on the same Statement implicitly closes the previous ResultSet
				// under JDBC rules, so no explicit close is needed here.
				rs = stmt.executeQuery(sql);
				if(rs!=null){
					EventPointBo point = null;
					List<EventPointBo> list = new ArrayList<EventPointBo>();
					while(rs.next()){
						point = new EventPointBo();
						point.setId(rs.getInt("id"));
						point.setDistance(rs.getFloat("distance"));
						point.setInsertionLoss(rs.getFloat("insertion_loss"));
						point.setReturnLoss(rs.getFloat("return_loss"));
						point.setPeakValue(rs.getFloat("peak_value"));
						point.setCategory(rs.getString("event_type"));
						point.setTotalLoss(rs.getFloat("total_loss"));
					    point.setAttenuation(rs.getFloat("attenuation"));
					    point.setTrunk_branch(rs.getString("trunk_branch"));
					    point.setName(rs.getString("name"));
					    point.setCode(rs.getString("code"));
					    list.add(point);
					}
					test.setBranchTestList(list);
				}	
				
			}catch(Exception e){
				test = null;
				System.out.println("getTestBoSS出现错误。");
				e.printStackTrace();
			}finally{
				try {
					if(rs!=null)
						rs.close();
					if(stmt!=null)
						stmt.close();
			
				} catch (SQLException e) {
					e.printStackTrace();	
				}
			}
		}else{
			System.out.println("获取测试数据失败");
		}
		return test;
	}
	
	/**
	 * 方法名称: getReferenceBo<br/>
	 * 健康档案:获取数据
	 * <p/>
	 * 参数: 健康档案id<br/>
	 * 返回值: 健康档案对象<br/>
	 * 异常: 无
	 */
	public ReferenceBo getReferenceBo(Integer referenceid){
		ReferenceBo reference = null;
		Statement stmt = null;
		ResultSet rs=null;
		String sql = null;
		if(referenceid!=null){
			reference = new ReferenceBo();
			reference.setId(referenceid);
			try{
				//获取参考表中的基本信息，包括波长、分辨率等。
				stmt =conn.createStatement();
				sql = "select * from reference where id = "+referenceid;
				rs = stmt.executeQuery(sql);
				if(rs.next()){
					reference.setTrunkReferenceWave(rs.getString("trunk_wave"));
					reference.setBranchReferenceWave(rs.getString("branch_wave"));
					reference.setTrunkReferenceresolution(rs.getFloat("trunk_wave_sampling_resolution"));
					reference.setBranchReferenceresolution(rs.getFloat("branch_wave_sampling_resolution"));
								
				}
				//获取参考表中的基本信息，包括1.主干点。注意主干点和分支点的区分
				sql ="select * from reference_point where reference_id = "+referenceid+" and reference_category = 'trunk' order by id" ;
				rs.close();
				rs = stmt.executeQuery(sql);
				if(rs!=null){
					EventPointBo point = null;
					List<EventPointBo> list = new ArrayList<EventPointBo>();
					while(rs.next()){
						point = new EventPointBo();
						point.setId(rs.getInt("id"));
						point.setDistance(rs.getFloat("distance"));
						point.setInsertionLoss(rs.getFloat("insertion_loss"));
						point.setReturnLoss(rs.getFloat("return_loss"));
						point.setPeakValue(rs.getFloat("peak_value"));
						point.setCategory(rs.getString("category"));	
						point.setUserDefine("F");
						point.setTotalLoss(rs.getFloat("total_loss"));
					    point.setAttenuation(rs.getFloat("attenuation"));
					    point.setTrunk_branch(rs.getString("reference_category"));
					    point.setCode(rs.getString("code"));
					    point.setName(rs.getString("name"));
					    list.add(point);
					}
					reference.setTrunkReferenceList(list);
				}
			
			//2.分支点，此处数据库中存放的是全部分支点信息
				sql ="select * from reference_point where reference_id = "+referenceid+" and reference_category = 'branch'  order by id" ;
				rs =  stmt.executeQuery(sql);
				if(rs!=null){
					EventPointBo point = null;
					List<EventPointBo> list = new ArrayList<EventPointBo>();
					while(rs.next()){
						point = new EventPointBo();
						point.setId(rs.getInt("id"));
						point.setDistance(rs.getFloat("distance"));
						point.setInsertionLoss(rs.getFloat("insertion_loss"));
						point.setReturnLoss(rs.getFloat("return_loss"));
						point.setPeakValue(rs.getFloat("peak_value"));
						point.setCategory(rs.getString("category"));	
						point.setUserDefine("F");
						point.setTotalLoss(rs.getFloat("total_loss"));
					    point.setAttenuation(rs.getFloat("attenuation"));
					    point.setTrunk_branch(rs.getString("reference_category"));
					    point.setCode(rs.getString("code"));
					    point.setName(rs.getString("name"));
					    list.add(point);
					}
					reference.setBranchReferenceList(list);
				}
			
			}catch(Exception e){
				reference = null;
				e.printStackTrace();
			}finally{
				try {
					if(rs!=null)
						rs.close();
					if(stmt!=null)
						stmt.close();
			
				} catch (SQLException e) {
					e.printStackTrace();	
				}
			}
		}else{
			System.out.println("获取健康档案数据失败");
		}
		return reference;
		
	}
	
	/**
	 * 方法名称: getThresholdBo<br/>
	 * 门限:获取数据
	 * <p/>
	 * 参数: 门限id<br/>
	 * 返回值: 门限对象<br/>
	 * 异常: 无
	 */
	public ThresholdBo getThresholdBo(Integer thresholdid){
		ThresholdBo threshold = null;
		Statement stmt = null;
		ResultSet rs=null;
		String sql = null;
		if(thresholdid!=null){
			try{
				stmt = conn.createStatement();
				sql = "select * from threshold where id = "+thresholdid;
				rs = stmt.executeQuery(sql);
				if(rs.next()){
					threshold = new ThresholdBo();
					threshold.setId(rs.getInt("id"));
					threshold.setRouteCode(rs.getString("route_code"));
					threshold.setInsertionLossPrimary(rs.getFloat("insertion_loss_primary"));
					threshold.setInsertionLossSecondary(rs.getFloat("insertion_loss_secondary"));
					threshold.setInsertionLossSePrimary(rs.getFloat("insertion_loss_se_primary"));
					threshold.setInsertionLossSeSecondary(rs.getFloat("insertion_loss_se_secondary"));
					threshold.setReturnLossPrimary(rs.getFloat("return_loss_primary"));
					threshold.setReturnLossSecondary(rs.getFloat("return_loss_secondary"));
					threshold.setReturnLossSePrimary(rs.getFloat("return_loss_se_primary"));
					threshold.setReturnLossSeSecondary(rs.getFloat("return_loss_se_secondary"));
					threshold.setMacrobendLossPrimary(rs.getFloat("macrobend_loss_primary"));
					threshold.setMacrobendLossSecondary(rs.getFloat("macrobend_loss_secondary"));
					threshold.setCumulativeLossPrimary(rs.getFloat("cumulative_loss_primary"));
					threshold.setCumulativeLossSecondary(rs.getFloat("cumulative_loss_secondary"));
					threshold.setCumulativeLossSe(rs.getFloat("cumulative_loss_se"));
					threshold.setPeakValueSe(rs.getFloat("peak_value_se"));
					threshold.setCumulativeKilometer(rs.getFloat("cumulative_kilometer"));
					threshold.setCumulativeKilometerNode(rs.getFloat("cumulative_kilometer_node"));
					threshold.setCumulativeAddition(rs.getFloat("cumulative_addition"));
					threshold.setPeakValueThreshold(rs.getFloat("peak_value_threshold"));
					threshold.setTrunkDisconnectionThreshold(rs.getFloat("trunk_disconnection_threshold"));
					threshold.setHeadDistance(rs.getFloat("head_distance"));
					threshold.setHeadRange(rs.getFloat("head_range"));
					threshold.setTrunkRange(rs.getFloat("trunk_range"));
					threshold.setBranchRange(rs.getFloat("branch_range"));
					threshold.setUpdateTime(rs.getTimestamp("update_time"));
					threshold.setDisconnectionInsertionLoss(rs.getFloat("disconnection_insertion_loss"));
				}
			}catch(Exception e){
				threshold = null;
				e.printStackTrace();
			}finally{
				try {
					if(rs!=null)
						rs.close();
					if(stmt!=null)
						stmt.close();
			
				} catch (SQLException e) {
					e.printStackTrace();	
				}
			}
		}else{
			System.out.println("获取门限数据失败");
		}
		return threshold;
	}
	
	/**
	 * Loads the route's geographic nodes in id order, with distances rounded to two decimals.
	 * createConclusionByFaultEventPointCheck assumes consecutive nodes have increasing distances.
	 * editable is true only for the text "true" in any letter case, and a query error yields an
	 * empty or partial list.
	 */
	public List<GeographyNodeBo> getFiberGisPathNodeByCode(String frcode){
		List<GeographyNodeBo> ret = new ArrayList<GeographyNodeBo>();
		GeographyNodeBo gbo = null;
		PreparedStatement stmt = null;
		String sql = null;
		ResultSet rs = null;
		DecimalFormat df = new DecimalFormat("0.00");
		try{
			sql = "select id,fiber_route_code,geography_node_code,geography_node_name,pointdistance,longitude,latitude,editable from fiber_route_gis_path where fiber_route_code=? order by id ";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, frcode);
			rs = stmt.executeQuery();
			while(rs.next()){
				gbo = new GeographyNodeBo();
				gbo.setId(rs.getInt("id"));
				gbo.setCode(rs.getString("geography_node_code"));
				gbo.setName(rs.getString("geography_node_name"));
				gbo.setLongitude(rs.getDouble("longitude"));
				gbo.setLatitude(rs.getDouble("latitude"));
				gbo.setDistance(Double.parseDouble(df.format(rs.getDouble("pointdistance"))));
				gbo.setEditable(Boolean.parseBoolean(rs.getString("editable")));
				ret.add(gbo);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try {
				if(rs!=null)
					rs.close();
				if(stmt!=null)
					stmt.close();
			
			} catch (SQLException e) {
				e.printStackTrace();	
			}
		}
		return ret;
	}
		
	/**
	 * Orders points by ascending distance, and at equal distance by classify string, which puts
	 * reference points before test points. Every compared point must have its classify set, which
	 * setTestClassify and setReferenceClassify do before any sort.
	 */
	class EventPointComparator implements Comparator<Object>{
		public int compare(Object o1, Object o2) {
			EventPointBo b1 = (EventPointBo)o1;
			EventPointBo b2 = (EventPointBo)o2;
			if(b1.getDistance()<b2.getDistance()){
				return -1;
			}else if(b1.getDistance().floatValue()==b2.getDistance().floatValue()){
				return b1.getClassify().compareTo(b2.getClassify());
			}else{
				return 1;
			}
		}
	}
	
	/**
	 * 方法名称:createConclusionByHeadDisconnection<br/>
	 * 智能分析结论:头端异常
	 * <p/>
	 * 参数:故障对象<br/>
	 * 返回值:无<br/>
	 * 异常:无
	 */
	public void createConclusionByHeadDisconnection(EventPointBo point){
		if(point!=null){
			analysisConclusion.append("主干光缆中断,");
			analysisConclusion.append("故障位置:["+point.getName()+" ("+point.getDistance()+" m)],");
			analysisConclusion.append("测试时间:["+task.getBeginTimeFomarted()+"],");
			analysisConclusion.append("光纤链路:["+task.getRouteName()+"]。");
			errordistance = point.getDistance();
		}
	}
	
	/**
	 * 方法名称:createConclusionByTrunkException<br/>
	 * 智能分析结论:主干异常
	 * <p/>
	 * 参数:故障对象<br/>
	 * 返回值:无<br/>
	 * 异常:无
	 */
	public void createConclusionByTrunkException(EventPointBo faultpoint){
		analysisConclusion.append("主干光缆异常,健康档案事件点丢失,距离"+faultpoint.getDistance()+",请重新测试或重建参考档案,");
		analysisConclusion.append("测试时间:["+task.getBeginTimeFomarted()+"],");
		analysisConclusion.append("光纤链路:["+task.getRouteName()+"]。");
		errordistance = faultpoint.getDistance();
	}
	
	/**
	 * 方法名称:createConclusionByFaultEventPointCheck<br/>
	 * 智能分析结论:主干断纤位置判定
	 * <p/>
	 * 参数:故障信息对象<br/>
	 * 返回值:无<br/>
	 * 异常:无
	 */
	public void createConclusionByFaultEventPointCheck(EventPointBo point){
		EventPointBo locatePoint = null;
		List<GeographyNodeBo> fibergisnodes = null;
		GeographyNodeBo gbo1 = null;
		GeographyNodeBo gbo2 = null;
		double distance1 = 0;
		double distance2 = 0;
		DecimalFormat df = new DecimalFormat("0.00");
		if(point!=null){
			analysisConclusion.append("主干光缆中断,");
			if(DISCONNECTION.equals(point.getState())){
				analysisConclusion.append("故障距离:["+point.getDistance()+" m],");
				errordistance = point.getDistance();
				locatePoint = point.getLocateEventPoint();
				if(locatePoint!=null){
					analysisConclusion.append("距离 "+locatePoint.getName()+" ("+locatePoint.getDistance()+" m) 有 "+(int)(point.getDistance()-locatePoint.getDistance())+" m,");
				}
				fibergisnodes = getFiberGisPathNodeByCode(task.getRouteCode());
				if(!fibergisnodes.isEmpty())
				{
					// The first consecutive pair that brackets the distance wins; a fault outside
					// every pair adds no node text.
					for(int i=0;i<fibergisnodes.size()-1;i++)
					{
						gbo1 = fibergisnodes.get(i);
						gbo2 = fibergisnodes.get(i+1);
						
						if(point.getDistance()>=gbo1.getDistance() && point.getDistance()<=gbo2.getDistance())
						{
							distance1 = Math.abs(point.getDistance() - gbo1.getDistance());
							distance2 = Math.abs(point.getDistance() - gbo2.getDistance());
							
							analysisConclusion.append("位于自定义点:"+gbo1.getName()+"["+df.format(gbo1.getDistance())+" m]和"+gbo2.getName()+"["+df.format(gbo2.getDistance())+" m]之间,");
							
							// On an exact tie the earlier node is named.
							if(distance1<=distance2)
							{
								analysisConclusion.append("最近距离:"+gbo1.getName()+"["+df.format(distance1)+" m],");
							}
							else
							{
								analysisConclusion.append("最近距离:"+gbo2.getName()+"["+df.format(distance2)+" m],");
							}
							
							break;
						}
					}
				}
			}else{
				analysisConclusion.append("故障位置:["+point.getName()+" ("+point.getDistance()+" m)],");
				errordistance = point.getDistance();
			}
			analysisConclusion.append("测试时间:["+task.getBeginTimeFomarted()+"],");
			analysisConclusion.append("光纤链路:["+task.getRouteName()+"]。");
		}
	}
	
	/**
	 * 方法名称:createConclusionByTotalLossCheckGM<br/>
	 * 智能分析结论:全程损耗分析结论
	 * <p/>
	 * 参数:事件点对象<br/>
	 * 返回值:无<br/>
	 * 异常:无
	 */
	public void createConclusionByTotalLossCheckGM(EventPointBo point){
		String pointname = null;
		Float distance = 0f;
		if(point!=null){
			pointname = point.getName();
			distance = point.getDistance();
			analysisConclusion.append("主干光缆异常,");
			analysisConclusion.append("故障明细:["+pointname+"("+distance+" m):"+"全程损耗越限,差值 "+point.getTotalLossFault()+" dB],");
			analysisConclusion.append("测试时间:["+task.getBeginTimeFomarted()+"],");
			analysisConclusion.append("光纤链路:["+task.getRouteName()+"]。");
			errordistance = distance;
		}
	}
	
	/**
	 * 方法名称:createConclusionByInsertionLossCheckGM<br/>
	 * 智能分析结论:插入损耗分析结论
	 * <p/>
	 * 参数:事件点列表<br/>
	 * 返回值:无<br/>
	 * 异常:无
	 */
	public void createConclusionByInsertionLossCheckGM(List<EventPointBo> list){
		String pointname = null;
		Float distance = 0f;
		if(list!=null&&!list.isEmpty()){
			analysisConclusion.append("主干光缆异常,");
			analysisConclusion.append("故障明细:");
			for(EventPointBo point : list){
				pointname = point.getName();
				distance = point.getDistance();
				if(pointname==null){
					pointname = "新增衰耗点";
				}
				if(INSERTION_PRIMARY.equals(point.getState())){
					analysisConclusion.append("["+pointname+" ("+distance+" m):"+"插损越限严重告警]");
				}else if(TEST.equals(point.getClassify()) && INSERTION_SECONDARY.equals(point.getState())){
					analysisConclusion.append("["+pointname+" ("+distance+" m):"+"插损越限一般告警]");
				}
				analysisConclusion.append(",");
			}
			analysisConclusion.append("测试时间:["+task.getBeginTimeFomarted()+"],");
			analysisConclusion.append("光纤链路:["+task.getRouteName()+"]。");
			errordistance = distance;
		}
	}
	
	/**
	 * 方法名称:doInsertionLossCheckGM<br/>
	 * 智能分析结论:插入损耗分析
	 * <p/>
	 * 参数:事件点列表,门限对象<br/>
	 * 返回值:异常事件点列表<br/>
	 * 异常:无
	 */
	public List<EventPointBo> doInsertionLossCheckGM(List<EventPointBo> list,ThresholdBo threshold){
		System.out.print("智能分析程序: 插入损耗分析......");
		List<EventPointBo> ret = new ArrayList<EventPointBo>();
		EventPointBo reference = null;
		try{
			if(list!=null&&!list.isEmpty()&&threshold!=null){
				Float primary = threshold.getInsertionLossPrimary();
				Float secondary = threshold.getInsertionLossSecondary();
				Float sePrimary = threshold.getInsertionLossSePrimary();
				Float seSecondary = threshold.getInsertionLossSeSecondary();
				Float insertionLoss = Float.valueOf(0);
				for(EventPointBo point : list){
					if(TEST.equals(point.getClassify()) && !point.getEndFlag()){
						reference = point.getReferenceEventPoint();
						if(reference!=null){
							insertionLoss = point.getInsertionLoss()-reference.getInsertionLoss();
							// Reaching a point whose reference is FINAL stops the whole scan
							// before that point is judged, so points sorted after it are never
							// checked.
							if(FINAL.equals(reference.getCategory())){//如果是最后一点，全程的插损不用算。
							break;
							}
							// Ranges are half-open: at or above secondary and below primary is a
							// secondary fault, at or above primary is a primary fault, and
							// anything below secondary is not reported.
							if(insertionLoss>=secondary&&insertionLoss<primary){
								point.setInsertionLossFault(insertionLoss);
								point.setState(INSERTION_SECONDARY);
							}else if(insertionLoss>=primary){
								point.setInsertionLossFault(insertionLoss);
								point.setState(INSERTION_PRIMARY);
							}else{
								continue;
							}
						}else{
							insertionLoss = point.getInsertionLoss();
							if(insertionLoss>=seSecondary&&insertionLoss<sePrimary){
								point.setInsertionLossFault(insertionLoss);
								point.setState(INSERTION_SECONDARY);
							}else if(insertionLoss>=sePrimary){
								point.setInsertionLossFault(insertionLoss);
								point.setState(INSERTION_PRIMARY);
							}else{
								continue;
							}
						}
						ret.add(point);
					}
				}
			}
			if(ret.isEmpty()){
				System.out.println("正常,没有插损异常点");
			}else{
				System.out.println("异常,发现"+ret.size()+"个插损异常点");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 方法名称:doTotalLossCheckGM<br/>
	 * 智能分析结论:全程损耗分析
	 * <p/>
	 * 参数:事件点列表,门限对象<br/>
	 * 返回值:全程异常事件点信息<br/>
	 * 异常:无
	 */
	public EventPointBo doTotalLossCheckGM(List<EventPointBo> list,ThresholdBo threshold){
		System.out.print("智能分析程序: 全程损耗分析......");
		EventPointBo ret = null;
		EventPointBo point = null;
		EventPointBo test = null ;
		EventPointBo testtmp = null;
		try{
			if(list!=null&&!list.isEmpty()&&threshold!=null){
				Float primary = threshold.getCumulativeLossPrimary();
				Float secondary = threshold.getCumulativeLossSecondary();
				Float totalLoss = Float.valueOf(0);
				for(int i =list.size();i>0;i--){
					point = list.get(i-1);
					if(REFERENCE.equals(point.getClassify())){
						testtmp = point.getTestEventPoint();
						if(testtmp!=null){
							test = testtmp;
						}
						totalLoss = test.getTotalLoss()-point.getTotalLoss();
						if(totalLoss>=secondary&&totalLoss<primary){
							point.setState(CUMULATIVE_SECONDARY);
						}else if(totalLoss>=primary){
							point.setState(CUMULATIVE_PRIMARY);
						}else{
							break;
						}
						point.setTotalLossFault(totalLoss);
						ret = point;
						System.out.println("智能分析程序: 事件点 ["+point.getName()+" ("+point.getDistance()+" m)] 全程损耗越限.");
						break;
					}	
					// Remembers the point after the next one visited, as the fallback comparison
					// partner for an unmatched reference point.
					test = point;
				}
				
			}
			if(ret==null){
				System.out.println("正常,全程损耗未越限");
			}else{
				System.out.println("异常,全程损耗越限");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * 方法名称: getTestParameter<br/>
	 * 测试参数:获取数据
	 * <p/>
	 * 参数: 测试参数id<br/>
	 * 返回值: 测试参数对象<br/>
	 * 异常: 无
	 */
	public TestParameter getTestParameter(Integer parameterid){
		TestParameter parameter = null;
		Statement stmt = null;
		ResultSet rs=null;
		String sql = null;
		if(parameterid!=0){
			
			try{
				stmt = conn.createStatement();
				sql = "select * from test_task_parameter where id = "+parameterid;
				rs = stmt.executeQuery(sql);
				if(rs.next()){
					parameter = new TestParameter();		
					parameter.setWavelength(rs.getString("wave_length"));						
					parameter.setDistance(rs.getString("distance"));
					parameter.setPlusewidth(rs.getString("pluse_width"));
					parameter.setIor(rs.getString("ior"));
					parameter.setAveragetime(rs.getInt("average_time"));
				}
	            
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				try {
					if(rs!=null)
						rs.close();
					if(stmt!=null)
						stmt.close();
			
				} catch (SQLException e) {
					e.printStackTrace();	
				}
			}
		}else{
			System.out.println("获取测试参数数据失败");
		}
		return parameter;
	}
	
    /**
     * Prints every queued statement before it runs, so the console shows exactly what dosql will
     * execute.
     */
    private void showsql(){
    	for(String sql : sqllist){
    		System.out.println(sql);
    	}
    }
    
	/**
	 * Returns 0 when the batch commits and 1 on a database error. Other runtime exceptions reach
	 * dojob's catch, after the finally block has restored auto-commit. An empty list still
	 * commits, which does nothing.
	 */
	private int dosql(){
		int ret = 0;
		Statement stmt = null;
		boolean autocommit = true;
		try{
			// Auto-commit is switched off, so all statements commit together or roll back
			// together, and the caller's own setting is restored at the end. Any SQLException
			// returns 1.
			autocommit = conn.getAutoCommit();
			conn.setAutoCommit(false);
			stmt = conn.createStatement();
			if(!sqllist.isEmpty()){
				for(String sql : sqllist){
					stmt.addBatch(sql);
				}
				stmt.executeBatch();
			}
			conn.commit();
		}catch(SQLException ex){
			ret = 1;
			try{
				System.out.println("ERROR!------database rollback------ERROR!");
				conn.rollback();
			}catch(SQLException e){
				e.printStackTrace();
			}
		}finally{
			try{
				if(stmt!=null)
					stmt.close();
				conn.setAutoCommit(autocommit);
			}catch(SQLException e){
				e.printStackTrace();
			}
		}
		return ret;
	}
    public void generatelogs()
    {
    	String sql = null;
    	// Quotes in the route code are doubled for the SQL literal; a null route code is written
    	// as the text "null".
    	sql ="insert into system_event_log(event_code,event_name,event_source,event_object,event_time,created_time,created_by) VALUES (5, '测试结果分析', '', '测试线路编号:"+String.valueOf(task.getRouteCode()).replace("'", "''")+"','"+dateStr+"','"+dateStr+"', '智能分析模块');";
    	sqllist.add(sql);
    } 
    
    public void generateresults()
    {
    	String sql = null;
    	// A task whose analysis_flag is 100 is never updated; otherwise the conclusion (quotes
    	// doubled), the fault distance and analysis_flag 1 are written.
    	if(task.getAnalysis_flag()!=100){
    		sql ="update test_task_ss set test_result='"+analysisConclusion.toString().replace("'", "''")+"' ,distance="+errordistance+", analysis_flag = 1 where id="+taskid;
    		sqllist.add(sql);	
    	}
    }
    
	/**
	 * @return the task
	 */
	public TaskBo getTask() {
		return task;
	}
	/**
	 * @param task the task to set
	 */
	public void setTask(TaskBo task) {
		this.task = task;
	}
	/**
	 * @return the test
	 */
	public TestBo getTest() {
		return test;
	}
	/**
	 * @param test the test to set
	 */
	public void setTest(TestBo test) {
		this.test = test;
	}
	/**
	 * @return the reference
	 */
	public ReferenceBo getReference() {
		return reference;
	}
	/**
	 * @param reference the reference to set
	 */
	public void setReference(ReferenceBo reference) {
		this.reference = reference;
	}
	/**
	 * @return the analysisConclusion
	 */
	public StringBuffer getAnalysisConclusion() {
		return analysisConclusion;
	}
	/**
	 * @param analysisConclusion the analysisConclusion to set
	 */
	public void setAnalysisConclusion(StringBuffer analysisConclusion) {
		// Replacing the buffer means later analysis appends to the supplied object, and
		// generateresults writes its contents.
		this.analysisConclusion = analysisConclusion;
	}

	/**
	 * @return the trunkTestList
	 */
	public List<EventPointBo> getTrunkTestList() {
		return trunkTestList;
	}
	/**
	 * @param trunkTestList the trunkTestList to set
	 */
	public void setTrunkTestList(List<EventPointBo> trunkTestList) {
		this.trunkTestList = trunkTestList;
	}
	/**
	 * @return the trunkReferenceList
	 */
	public List<EventPointBo> getTrunkReferenceList() {
		return trunkReferenceList;
	}
	/**
	 * @param trunkReferenceList the trunkReferenceList to set
	 */
	public void setTrunkReferenceList(List<EventPointBo> trunkReferenceList) {
		this.trunkReferenceList = trunkReferenceList;
	}
	/**
	 * @return the branchTestList
	 */
	public List<EventPointBo> getBranchTestList() {
		return branchTestList;
	}
	/**
	 * @param branchTestList the branchTestList to set
	 */
	public void setBranchTestList(List<EventPointBo> branchTestList) {
		this.branchTestList = branchTestList;
	}
	/**
	 * @return the branchReferenceList
	 */
	public List<EventPointBo> getBranchReferenceList() {
		return branchReferenceList;
	}
	/**
	 * @param branchReferenceList the branchReferenceList to set
	 */
	public void setBranchReferenceList(List<EventPointBo> branchReferenceList) {
		this.branchReferenceList = branchReferenceList;
	}

	/**
	 * @return the parameter
	 */
	public TestParameter getParameter() {
		return parameter;
	}
	/**
	 * @param parameter the parameter to set
	 */
	public void setParameter(TestParameter parameter) {
		this.parameter = parameter;
	}
	/**
	 * @return the threshold
	 */
	public ThresholdBo getThreshold() {
		return threshold;
	}
	/**
	 * @param threshold the threshold to set
	 */
	public void setThreshold(ThresholdBo threshold) {
		this.threshold = threshold;
	}
	
	//测试方法
	public static void main(String[] argv){
		Connection conn = null;
		try{
			String dburl = "127.0.0.1:5432";
			String dbname = "FACMS";
			Class.forName("org.postgresql.Driver").newInstance();
			String url = "jdbc:postgresql://"+dburl+"/"+dbname;
			String user = "postgres";
			String password = "PASSWORD";
			conn =  DriverManager.getConnection(url,user,password);
			SmartAnalysis sa = new SmartAnalysis(conn,124);
			sa.dojob();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
