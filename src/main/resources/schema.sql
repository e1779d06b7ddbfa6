-- FACMS数据库结构(PostgreSQL)
-- createdb FACMS; psql -d FACMS -f schema.sql

CREATE TABLE city (
	id serial PRIMARY KEY,
	city_code varchar,
	city_name varchar,
	bureau_id varchar,
	longitude double precision,
	latitude double precision,
	room_type integer,
	map_set_zoom integer,
	regenerator_id integer
);

CREATE TABLE geography_node (
	id serial PRIMARY KEY,
	code varchar,
	room_code varchar,
	bureau_id varchar,
	name varchar,
	geo_type integer,
	longitude double precision,
	latitude double precision,
	box_height varchar,
	box_type integer,
	box_installation integer,
	box_mode integer,
	box_factory varchar,
	address varchar,
	note varchar,
	wells_type integer,
	wells_mark varchar,
	wells_height varchar,
	wells_harmful_mark integer,
	wells_laps integer,
	wells_sercurity_mode integer,
	pole_material integer,
	pole_specification integer,
	pole_height varchar
);

CREATE TABLE fiber_route_gis_path (
	id serial PRIMARY KEY,
	fiber_route_code varchar,
	geography_node_code varchar,
	geography_node_name varchar,
	pointdistance double precision,
	longitude double precision,
	latitude double precision,
	editable varchar
);

CREATE TABLE fiber_route_geographic (
	id serial PRIMARY KEY,
	code varchar,
	pipe_code varchar,
	geographic varchar
);

CREATE TABLE pipe_point (
	id serial PRIMARY KEY,
	pipe_code varchar,
	geographical_node varchar,
	sort_number integer
);

CREATE TABLE equipment (
	id serial PRIMARY KEY,
	code varchar,
	room_code varchar,
	type integer,
	bureau_id varchar,
	name varchar,
	ip varchar,
	port integer,
	sub_network varchar,
	gateway varchar,
	capacity integer,
	mac varchar,
	model_name varchar,
	note varchar,
	iscard integer,
	connect integer,
	machine_code varchar,
	channel integer,
	ifuse integer DEFAULT 1,
	scan_time timestamp
);

CREATE TABLE equipmenttype (
	id serial PRIMARY KEY,
	equipment_code varchar,
	equipment_type varchar,
	equipment_name varchar,
	osw_capacity integer,
	osw_column_number integer,
	osw_port_type integer,
	osw_port_direction integer
);

CREATE TABLE master_route (
	id serial PRIMARY KEY,
	code varchar,
	port integer,
	old_board_code varchar,
	new_board_code varchar,
	state integer
);

CREATE TABLE otdr_route (
	id serial PRIMARY KEY,
	code varchar,
	port integer,
	down_code varchar
);

CREATE TABLE osw_route (
	id serial PRIMARY KEY,
	code varchar,
	port integer,
	fiber_route_code varchar,
	down_osw_code varchar
);

CREATE TABLE opm_port (
	id serial PRIMARY KEY,
	code varchar,
	port integer,
	alias_name varchar,
	reference_power varchar,
	threshold_alarm varchar,
	threshold_light varchar,
	capture_power varchar,
	capture_time timestamp,
	state integer,
	note varchar
);

CREATE TABLE opm_alarm (
	id serial PRIMARY KEY,
	code varchar,
	port integer,
	level integer,
	reason varchar,
	reference_power varchar,
	capture_power varchar,
	arise_time timestamp,
	recover_time timestamp,
	note varchar
);

CREATE TABLE opm_port_fiber_route (
	id serial PRIMARY KEY,
	code varchar,
	port integer,
	fiber_route_code varchar,
	state integer,
	note varchar
);

CREATE TABLE olpconnect (
	olp1code varchar,
	olp1channel integer,
	olp2code varchar,
	olp2channel integer,
	t1send varchar,
	t2send varchar,
	r1receive varchar,
	r2receive varchar
);

CREATE TABLE wolp_route (
	aau_code varchar
);

CREATE TABLE wolp_root (
	wolp_equip_code varchar,
	root_name varchar
);

CREATE TABLE fiber_route (
	id serial PRIMARY KEY,
	code varchar,
	room_code varchar,
	name varchar,
	bureau_id varchar,
	cable_code varchar,
	tom_parameter_id integer,
	eom_parameter_id integer,
	tom_end_point varchar,
	reference_id integer,
	threshold_id integer,
	plk_id integer
);

CREATE TABLE fiber_group (
	id serial PRIMARY KEY,
	group_name varchar,
	fr_code_primary varchar,
	fr_name_primary varchar,
	city_code_primary varchar,
	fr_code_secondary varchar,
	fr_name_secondary varchar,
	city_code_secondary varchar,
	note varchar
);

CREATE TABLE onu (
	fiber_route_code varchar,
	bureau_id varchar
);

CREATE TABLE customer (
	fiber_route_code varchar,
	business_telephone varchar,
	address varchar
);

CREATE TABLE threshold (
	id serial PRIMARY KEY,
	route_code varchar,
	insertion_loss_primary real,
	insertion_loss_secondary real,
	insertion_loss_se_primary real,
	insertion_loss_se_secondary real,
	return_loss_primary real,
	return_loss_secondary real,
	return_loss_se_primary real,
	return_loss_se_secondary real,
	macrobend_loss_primary real,
	macrobend_loss_secondary real,
	cumulative_loss_primary real,
	cumulative_loss_secondary real,
	cumulative_loss_se real,
	peak_value_se real,
	cumulative_kilometer real,
	cumulative_kilometer_node real,
	cumulative_addition real,
	peak_value_threshold real,
	trunk_disconnection_threshold real,
	head_distance real,
	head_range real,
	trunk_range real,
	branch_range real,
	update_time timestamp,
	disconnection_insertion_loss real
);

CREATE TABLE reference (
	id serial PRIMARY KEY,
	route_code varchar,
	trunk_wave text,
	trunk_wave_sampling_resolution double precision,
	branch_wave text,
	branch_wave_sampling_resolution double precision,
	update_time timestamp
);

CREATE TABLE reference_point (
	id serial PRIMARY KEY,
	reference_id integer,
	reference_category varchar,
	distance double precision,
	insertion_loss double precision,
	return_loss double precision,
	peak_value double precision,
	category varchar,
	user_define varchar,
	code varchar,
	name varchar,
	total_loss double precision,
	attenuation double precision,
	leave_plate double precision
);

CREATE TABLE test_task_parameter (
	id serial PRIMARY KEY,
	route_code varchar,
	category varchar,
	wave_length varchar,
	pluse_width varchar,
	ior varchar,
	average_time integer,
	distance varchar,
	sampling_resolution varchar,
	start_position varchar,
	attenuation varchar,
	enhance varchar,
	smooth varchar,
	end_point_threshold varchar,
	valid_distance varchar,
	update_time timestamp,
	noise_detected_line varchar
);

CREATE TABLE test_task_ss (
	id serial PRIMARY KEY,
	update_time timestamp,
	test_class integer,
	test_flag integer,
	otdr_code varchar,
	osw_code_1 varchar,
	osw_channel_1 integer,
	osw_code_2 varchar,
	osw_channel_2 integer,
	fiber_route_code varchar,
	trunk_parameter_id integer,
	branch_parameter_id integer,
	reference_id integer,
	threshold_id integer,
	analysis_flag integer DEFAULT 0,
	otdr_model varchar,
	test_requestor varchar,
	test_result text,
	test_begin_time timestamp,
	test_complete_time timestamp,
	total_loss double precision,
	average_loss double precision,
	distance double precision,
	error_message varchar,
	cycle_relation_id integer,
	interface_id integer,
	fiberhomeid integer,
	fiberhomeip varchar
);

CREATE TABLE test_task_interface_ss (
	id serial PRIMARY KEY,
	test_task_id integer,
	otdr_code varchar,
	osw_code_1 varchar,
	osw_channel_1 integer,
	osw_code_2 varchar,
	osw_channel_2 integer,
	trunk_parameter_id integer,
	branch_parameter_id integer,
	test_flag integer,
	test_begin_time timestamp,
	test_complete_time timestamp
);

CREATE TABLE test_task_wave_ss (
	id serial PRIMARY KEY,
	interface_id integer,
	trunk_wave text,
	branch_wave text,
	trunk_wave_sampling_resolution double precision,
	branch_wave_sampling_resolution double precision,
	debug_msg text
);

CREATE TABLE test_task_point_ss (
	id serial PRIMARY KEY,
	interface_id integer,
	trunk_branch varchar,
	event_type varchar,
	distance numeric,
	insertion_loss double precision,
	return_loss double precision,
	peak_value double precision,
	total_loss double precision,
	attenuation double precision,
	name varchar,
	code varchar
);

CREATE TABLE task_view (
	task_id integer,
	task_requestor varchar
);

CREATE TABLE cycle_test_task (
	id serial PRIMARY KEY,
	task_name varchar,
	task_class integer,
	task_flag integer,
	begin_time timestamp,
	end_time timestamp,
	repeat_count integer,
	interval integer,
	regenerated_time timestamp,
	regenerated_man varchar,
	maintainer_telephone varchar,
	maintainer_list varchar,
	cron_list varchar,
	fiberhomeid integer
);

CREATE TABLE cycle_test_task_list (
	id serial PRIMARY KEY,
	task_id integer,
	fiber_route_code varchar,
	begin_time timestamp,
	end_time timestamp,
	flag integer,
	count integer,
	fiberhomeid integer,
	fiberhomeip varchar,
	test_otdr_ip varchar,
	test_osw_1_ip varchar,
	test_osw_1_port integer,
	test_osw_2_ip varchar,
	test_osw_2_port integer,
	test_otdr_channel integer,
	test_osw1_channel integer,
	test_osw2_channel integer
);

CREATE TABLE alarm (
	id serial PRIMARY KEY,
	reason varchar,
	type integer,
	level integer,
	alarm_status integer,
	alarm_origin integer,
	alarm_time timestamp,
	test_id integer,
	test_time timestamp,
	test_result text,
	route_code varchar,
	alarm_source varchar,
	alarm_zone varchar,
	alarm_otdr_code varchar,
	start_time timestamp,
	audit_time timestamp,
	apply_time timestamp,
	note varchar,
	man1 varchar,
	time1 timestamp,
	man2 varchar,
	time2 timestamp,
	man3 varchar,
	time3 timestamp,
	repair integer
);

CREATE TABLE alarm_type (
	code varchar,
	reason varchar,
	level integer
);

CREATE TABLE alarm_filter_rule (
	id serial PRIMARY KEY,
	alarmtype integer,
	resource_code varchar,
	isable integer
);

CREATE TABLE mark_fault (
	route_code varchar
);

CREATE TABLE oper_man (
	id serial PRIMARY KEY,
	account varchar,
	name varchar,
	mobile varchar,
	department varchar,
	area varchar,
	depart_code varchar
);

CREATE TABLE maintainer (
	id serial PRIMARY KEY,
	telephone varchar
);

CREATE TABLE tab_area (
	code varchar,
	maintainer_list varchar
);

CREATE TABLE global_setting (
	id serial PRIMARY KEY,
	setting_key varchar,
	setting_value varchar
);

CREATE TABLE ftpserver (
	serveraddress varchar,
	username varchar,
	password varchar,
	port integer,
	path varchar
);

CREATE TABLE system_event_log (
	id serial PRIMARY KEY,
	event_code integer,
	event_name varchar,
	event_source varchar,
	event_object varchar,
	event_time timestamp,
	created_time timestamp,
	created_by varchar
);
-- 告警原因
INSERT INTO alarm_type (code, reason, level) VALUES ('002', '设备通讯中断', 1);
INSERT INTO alarm_type (code, reason, level) VALUES ('010', '子板异常', 2);

-- 全局设置:光纤质量阈值(dB/km),告警过滤(级别、类型用逗号分隔,时间为"yyyy-MM-dd HH:mm:ss to yyyy-MM-dd HH:mm:ss",空为不过滤)
INSERT INTO global_setting (setting_key, setting_value) VALUES ('frquality1', '0.3');
INSERT INTO global_setting (setting_key, setting_value) VALUES ('frquality2', '0.5');
INSERT INTO global_setting (setting_key, setting_value) VALUES ('alarmfilterlevel', '');
INSERT INTO global_setting (setting_key, setting_value) VALUES ('alarmfiltertype', '');
INSERT INTO global_setting (setting_key, setting_value) VALUES ('alarmfiltertime', '');

-- FTP服务器:单行表,saveftpserver不带条件整表更新
INSERT INTO ftpserver (serveraddress, username, password, port, path) VALUES ('127.0.0.1', '', '', 21, '/');

-- 设备型号:主控槽位数,光开关端口面板
INSERT INTO equipmenttype (equipment_code, equipment_type, equipment_name, osw_capacity, osw_column_number, osw_port_type, osw_port_direction) VALUES ('MAIN-4P-1U', 'MAIN-4P-1U', 'MAIN', 4, 4, 0, 0);
INSERT INTO equipmenttype (equipment_code, equipment_type, equipment_name, osw_capacity, osw_column_number, osw_port_type, osw_port_direction) VALUES ('MAIN-8P-2U', 'MAIN-8P-2U', 'MAIN', 8, 4, 0, 0);
INSERT INTO equipmenttype (equipment_code, equipment_type, equipment_name, osw_capacity, osw_column_number, osw_port_type, osw_port_direction) VALUES ('MAIN-16P-4U', 'MAIN-16P-4U', 'MAIN', 16, 8, 0, 0);
INSERT INTO equipmenttype (equipment_code, equipment_type, equipment_name, osw_capacity, osw_column_number, osw_port_type, osw_port_direction) VALUES ('FSW-8P-1U', 'FSW-8P-1U', 'FSW', 8, 8, 0, 0);
