/*
 * Builds a port view of one equipment entry from the database. getOswPortGui reads the equipment
 * row of type 2 with the given code, plus four settings looked up from equipmenttype by its model
 * name, into an OswPortGuiBo. It then adds one OswPortBo for each osw_route row with that code, in
 * port order, each with the count of alarms in status 1 or 2 on its fiber route.
 */
package com.alvanor.dao.gui;

import com.alvanor.bo.gui.OswPortBo;
import com.alvanor.bo.gui.OswPortGuiBo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class GuiDao {

	public static OswPortGuiBo getOswPortGui(String code){
		OswPortGuiBo bo = null;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try{
			conn = DriverManager.getConnection("proxool.xml-facms");

			StringBuilder sb = new StringBuilder();

			//Get Equipment Information
			sb.append("select A.*,(select osw_capacity from equipmenttype where equipment_code = A.model_name) as c,(select osw_column_number from equipmenttype where equipment_code = A.model_name) as cn,(select osw_port_type from equipmenttype where equipment_code = A.model_name) as pt,(select osw_port_direction from equipmenttype where equipment_code = A.model_name) as pd from equipment A where A.code = ? and A.type = 2");

			stmt = conn.prepareStatement(sb.toString());
			stmt.setString(1, code);

			rs = stmt.executeQuery();

			// With no matching equipment row, bo stays null and no port query runs.
			if ( rs!=null && rs.next() ) {

				bo = new OswPortGuiBo();

				bo.setCode(code);
				bo.setName(rs.getString("name"));
				bo.setModel(rs.getString("model_name"));
				// If no equipmenttype row matches the model, these subselects give SQL NULL, which
				// JDBC getInt reads as 0.
				bo.setCapacity(rs.getInt("c"));
				bo.setColumnNumber(rs.getInt("cn"));
				bo.setPortType(rs.getInt("pt"));
				bo.setPortDirection(rs.getInt("pd"));

				// The first result set and statement are closed here because the same variables
				// are reused for the port query, and the finally block only closes what they hold
				// last.
				rs.close();
				stmt.close();

				//Get OSW Connection
				sb = new StringBuilder();

				sb.append("select A.*,(select count(id) from alarm where route_code = A.fiber_route_code and alarm_status in (1, 2)) as c from osw_route A where A.code = ? order by A.port");

				stmt = conn.prepareStatement(sb.toString());
				stmt.setString(1, code);

				rs = stmt.executeQuery();

				if ( rs != null ) {

					OswPortBo pbo;

					while ( rs.next() ) {

						pbo = new OswPortBo();

						pbo.setCode(code);
						pbo.setPort(rs.getInt("port"));
						pbo.setFiber(rs.getString("fiber_route_code"));
						pbo.setAlarms(rs.getInt("c"));

						bo.getPorts().add(pbo);
					}
				}
			}
		} catch (Exception e){
			e.printStackTrace();
			// Any failure, even after some ports were added, makes the method return null, the
			// same as "not found".
			bo = null;
		} finally {
			try{
				if ( rs != null )
					rs.close();

				if ( stmt != null )
					stmt.close();

				if ( conn != null )
					conn.close();
			} catch (SQLException ee){
				ee.printStackTrace();
			}
		}

		return bo;
	}



}
